/*
 * Given selected, passes the selected or unselected icon resource to n1_2.a with the label and the
 * matching colour. Each branch sits between e() and G() and has its own key.
 */
package app.customtheme

import n0.n1_2
import s0.h_2

class NavItemLabelContent(
    val selectedIcon: Int,
    val changedFlags: Int,
    val label: String,
    val selectedColor: Long,
    val unselectedIcon: Int,
    val unselectedColor: Long
) : (Boolean, h_2, Int) -> Unit {
    override fun invoke(selected: Boolean, composer: h_2, changed: Int) {
        // When changed and 14 is 0, dirty gains 4 or 2 depending on c(selected), so a changed of 0
        // becomes 4 or 2.
        val dirty = if ((changed and 14) == 0) changed or (if (composer.c(selected)) 4 else 2) else changed
        if ((dirty and 91) == 18 && composer.v()) {
            composer.y()
        } else {
            val flags = changedFlags
            if (selected) {
                composer.e(650701074)
                // The flags here shift changedFlags right by 9, while the unselected branch shifts
                // it by 12.
                n1_2.a(
                    b1.d_2.a(selectedIcon, composer),
                    label,
                    null,
                    selectedColor,
                    composer,
                    (flags and 112) or 8 or ((flags shr 9) and 7168),
                    4
                )
                composer.G()
            } else {
                composer.e(650701175)
                n1_2.a(
                    b1.d_2.a(unselectedIcon, composer),
                    label,
                    null,
                    unselectedColor,
                    composer,
                    (flags and 112) or 8 or ((flags shr 12) and 7168),
                    4
                )
                composer.G()
            }
        }
    }
}
