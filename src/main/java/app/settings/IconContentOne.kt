/*
 * Loads drawable 2131231117 with b1.d_2.a and hands it to Icon together with f0_2.h() and
 * f0_2.d(), both read from g0_2.a_5.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import app.profile.ui.Icon
import n0.f0_2
import n0.g0_2
import s0.h_2

object IconContentOne : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // changed = 7 masks with 0xb to 3, so Icon is called even if composer.v() is true.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            val painter = b1.d_2.a(2131231117, composer)
            val localColorScheme = g0_2.a_5
            // The two 8 arguments and 0L are the same in every IconContent object; only the
            // painter differs.
            Icon(
                icon = painter,
                (composer.n(localColorScheme) as f0_2).h(),
                (composer.n(localColorScheme) as f0_2).d(),
                0L,
                composer,
                8,
                8
            )
        }
    }
}
