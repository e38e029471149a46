/*
 * Emits string resource 2132017516 through a4_2.c with every other argument at null, zero or
 * false.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import n0.a4_2
import s0.h_2

// Composable for text label
object TextLabelContent : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // changed = 2 masks to 2, so only composer.y() runs whenever composer.v() is true.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            a4_2.c(
                A0.b_2.w(2132017516, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                null, composer, 0, 0, 65534
            )
        }
    }
}
