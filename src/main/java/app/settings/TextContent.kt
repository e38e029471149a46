/*
 * Passes one string resource to a4_2.c from a two-argument lambda that, unlike the button
 * contents, takes no z0_2 scope.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import n0.a4_2
import s0.h_2

// Composable for text content preview
object TextContent : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // changed = 10 masks with 0xb to 10, not 2, so the text is emitted.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            a4_2.c(
                A0.b_2.w(2132017663, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                null, composer, 0, 0, 65534
            )
        }
    }
}
