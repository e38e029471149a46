/*
 * Passes one string resource from A0.b_2.w to a4_2.c as the content of a three-argument lambda
 * whose z0_2 scope is not read.
 */
package app.settings

import e0.z0_2
import kotlin.jvm.internal.Lambda
import n0.a4_2
import s0.h_2

object PrimaryButtonContent : Lambda<Unit>(3), Function3<z0_2, h_2, Int, Unit> {
    override fun invoke(scope: z0_2, composer: h_2, changed: Int) {
        // Skips when nothing changed since the last composition
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.y()
        } else {
            // 65534 is 0xFFFE, so bit 0 alone is clear, matching the string as the only argument
            // not left at null, zero or false.
            a4_2.c(
                A0.b_2.w(2132017678, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                null, composer, 0, 0, 65534
            )
        }
    }
}
