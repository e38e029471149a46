/*
 * Makes the same a4_2.c call as TextButtonContent, with string resource 2132017201 and all other
 * arguments at null, zero or false.
 */
package app.settings

import e0.z0_2
import kotlin.jvm.internal.Lambda
import n0.a4_2
import s0.h_2

// Composable for text button preview
object TextButtonPreview : Lambda<Unit>(3), Function3<z0_2, h_2, Int, Unit> {
    override fun invoke(scope: z0_2, composer: h_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.y()
        } else {
            // Only the first argument is supplied; 65534 is 0xFFFE, whose single clear bit is bit
            // 0.
            a4_2.c(
                A0.b_2.w(2132017201, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                null, composer, 0, 0, 65534
            )
        }
    }
}
