/*
 * Builds a layout node around one string. e0.x0_2.a derives the measure policy from e0.d_2.e and
 * D0.a_2.a_3.j, Z8.d_2.t writes the values read through composer.n onto the node, the string is
 * then emitted, and A9.o_2.b(composer) runs last.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import n0.a4_2
import s0.h_2
import Y0.y1_2

object ConnectLayoutContent : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // Masks with 0xb: changed = 2 gives 2 and may skip, while changed = 3 gives 3 and always
        // builds the layout.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            // Full-width row layout, expanded inline, holding a single text
            val modifier = e0.E0_2.i(D0.g_2.a_2.d, 1.0f)
            val arrangement = e0.d_2.e
            composer.e(693286680)
            val measurePolicy = e0.x0_2.a(arrangement, D0.a_2.a_3.j, composer)
            composer.e(-1323940314)
            val density = composer.n(Y0.l0_2.e_4) as q1.c_2
            val layoutDirection = composer.n(Y0.l0_2.k_3) as q1.k_2
            val viewConfiguration = composer.n(Y0.l0_2.p_3) as y1_2
            val nodeFactory = X0.g_2.a_2.b_4
            val content = V0.v_2.a(modifier)
            // When composer.x() is not an s0.d_2, app.data.W7_2.G() is called and a
            // NullPointerException is thrown, so no node is emitted.
            if (composer.x() !is s0.d_2<*>) {
                app.data.W7_2.G()
                throw NullPointerException()
            }
            composer.u()
            // If composer.m() is true, nodeFactory goes to composer.r; otherwise composer.B() runs
            // and nodeFactory is not used.
            if (composer.m()) {
                composer.r(nodeFactory)
            } else {
                composer.B()
            }
            composer.w()
            Z8.d_2.t(composer, measurePolicy, X0.g_2.a_2.e_4)
            Z8.d_2.t(composer, density, X0.g_2.a_2.d_4)
            Z8.d_2.t(composer, layoutDirection, X0.g_2.a_2.f)
            G.Y_2.i(0, content, w.e0_2.a(composer, viewConfiguration, X0.g_2.a_2.g, composer), composer, 2058660585)
            // 65022 is 0xFDFE: only bits 0 and 9 are clear, the positions of the string and of
            // p1.h_2(3).
            a4_2.c(
                A0.b_2.w(2132017512, composer), null, 0L, 0L, null, null, null, 0L, null, p1.h_2(3), 0L, 0, false, 0,
                null, null, composer, 0, 0, 65022
            )
            A9.o_2.b(composer)
        }
    }
}
