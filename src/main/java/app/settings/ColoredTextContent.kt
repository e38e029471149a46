/*
 * Passes a string resource to a4_2.c together with G0_2.q(12) and two values read through
 * composer.n, one from g0_2.a_5 and one from e4_2.a_5.
 */
package app.settings

import e0.z0_2
import kotlin.jvm.internal.Lambda
import n0.a4_2
import n0.d4_2
import n0.e4_2
import n0.f0_2
import n0.g0_2
import s0.h_2
import Y0.G0_2

// Composable for colored text button
object ColoredTextContent : Lambda<Unit>(3), Function3<z0_2, h_2, Int, Unit> {
    override fun invoke(scope: z0_2, composer: h_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.y()
        } else {
            val text = A0.b_2.w(2132017269, composer)
            val fontSize = G0_2.q(12)
            // 32754 is 0x7FF2, whose clear bits 0, 2, 3 and 15 are exactly the positions of the
            // four arguments not left at null, zero or false.
            a4_2.c(
                text, null, (composer.n(g0_2.a_5) as f0_2).e(), fontSize, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, (composer.n(e4_2.a_5) as d4_2).i, composer, 3072, 0, 32754
            )
        }
    }
}
