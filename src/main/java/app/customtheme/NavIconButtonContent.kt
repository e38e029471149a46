/*
 * Holds onClick and changed; invoking it either calls y() or passes onClick and
 * BottomNavBarLambdas.navigationIconContent to m1_2.a.
 */
package app.customtheme

import n0.m1_2
import s0.h_2

class NavIconButtonContent(val onClick: () -> Unit, val changed: Int) :
    (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, flags: Int) {
        if ((flags and 11) == 2 && composer.v()) {
            composer.y()
        } else {
            val icon = BottomNavBarLambdas.navigationIconContent
            // A changed of 16 gives ((16 shr 3) and 14) or 24576, which is 24578.
            m1_2.a(
                onClick,
                null,
                false,
                null,
                icon,
                composer,
                (changed shr 3) and 14 or 24576,
                14
            )
        }
    }
}
