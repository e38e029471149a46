/*
 * Keeps five composable lambdas as properties of one singleton, each wrapped once by z0.b_2.c with
 * its own fixed integer key, so every read returns the same instance. Each takes a composer and a
 * changed bitmask and either calls composer.y() in place of its body or makes one call with fixed
 * arguments. The first one also builds a value from a path and keeps it in the shared field
 * a4.K_2.a.
 */
package app.conference.ui

import I0.H0_2
import I0.i0_2
import Y0.K0_2
import n0.a4_2
import n0.n1_2

object ComposableSingletons {
    val DoneIconLambda: z0.a_2 = z0.b_2.c(1571791935, { composer: s0.h_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            // The icon vector is built once and cached.
            var done = a4.K_2.a
            // While a4.K_2.a holds a value, the path steps are skipped and the stored value is
            // reused.
            if (done == null) {
                val builder = M0.c_2.a_2("Filled.Done")
                val fill = H0_2(i0_2.b)
                val path = M0.d_2()
                path.i(9.0f, 16.2f)
                path.g(4.8f, 12.0f)
                path.h(-1.4f, 1.4f)
                path.g(9.0f, 19.0f)
                path.g(21.0f, 7.0f)
                path.h(-1.4f, -1.4f)
                path.g(9.0f, 16.2f)
                path.b()
                M0.c_2.a_2.a(builder, path.a, 0, fill)
                done = builder.b()
                a4.K_2.a = done
            }
            n1_2.b(done, "", null, b1.b_2.a(2131100527, composer), composer, 48, 4)
        }
    }, false)

    val TitleLambda: z0.a_2 = z0.b_2.c(-158897863, { composer: s0.h_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            a4_2.c(
                A0.b_2.w(2132017476, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                null, composer, 0, 0, 65534
            )
        }
    }, false)

    val LeadingIconLambda: z0.a_2 = z0.b_2.c(1551752984, { composer: s0.h_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            n1_2.b(K0_2.b(), "", null, 0L, composer, 48, 12)
        }
    }, false)

    val TrailingIconLambda: z0.a_2 = z0.b_2.c(-1553912992, { composer: s0.h_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            n1_2.b(o0.c_2.a(), "", null, 0L, composer, 48, 12)
        }
    }, false)

    val TintedIconLambda: z0.a_2 = z0.b_2.c(-625763818, { composer: s0.h_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            n1_2.b(o0.c_2.a(), "", D0.g_2.a_2.d, i0_2.e, composer, 3504, 0)
        }
    }, false)
}
