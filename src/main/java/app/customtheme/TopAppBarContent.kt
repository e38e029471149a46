/*
 * Unless flags and 11 equal 2 and v() holds, invokes content with scope and flags merged from
 * changed and changed1.
 */
package app.customtheme

import e0.z0_2
import s0.h_2

class TopAppBarContent(
    val content: (z0_2, h_2, Int) -> Unit,
    val scope: z0_2,
    val changed: Int,
    val changed1: Int
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, flags: Int) {
        if ((flags and 11) == 2 && composer.v()) {
            composer.y()
        } else {
            content.invoke(
                scope, composer,
                (changed and 14) or ((changed1 shr 3) and 112)
            )
        }
    }
}
