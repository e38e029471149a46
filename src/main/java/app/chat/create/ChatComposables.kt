/*
 * Holds two lambdas, each wrapped by z0.b_2.c under its own integer key, that take a Composer and
 * an Int flag. Each emits its content through the composer unless the flag masked by 11 equals 2
 * and composer.v() is true, in which case it calls composer.y() instead.
 */
package app.chat.create

import I0.i0_2
import com.beldavio.android_app.R
import fc.Function2
import gc.Lambda
import n0.a4_2
import n0.l0_2
import n0.m0_2
import n0.n1_2
import s0.Composer

internal object ChatComposables {
    val titleLambda: z0.a_2 = z0.b_2.c(-179930573, object : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

        override fun invoke(composer: Composer, n: Int) {
            if ((n and 11) != 2 || !composer.v())
                a4_2.c(
                    A0.b_2.w(R.string.mt_cancel, composer),
                    null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534
                )
            else composer.y()
        }
    }, false)

    val iconLambda: z0.a_2 = z0.b_2.c(1951489333, object : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

        override fun invoke(composer: Composer, n: Int) {
            if ((n and 11) != 2 || !composer.v())
                // The fourth argument combines the i0_2 read through m0_2.a_5 with the number read
                // through l0_2.a_5, converted to Float.
                n1_2.b(com.google.gson.internal.d_2.e(), "", null,
                    i0_2.b((composer.n(m0_2.a_5) as i0_2).a,
                        (composer.n(l0_2.a_5) as Number).toFloat()
                    ), composer, 48, 4)
            else composer.y()
        }
    }, false)
}
