/*
 * Builds one dropdown item for each option in the observed list, in list order. Clicking an item
 * records it in menuState and closes the menu through SelectOptionAction, and
 * DropdownMenuItemContent draws its label and check mark.
 */
package ui.keypad

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.options.VectorOption

class DropdownOptionsContent(
    val options: State<List<VectorOption>>,
    val menuState: MenuState,
    val expandedState: MutableState<Boolean>,
) : @Composable @ExtensionFunctionType (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
    ) = columnScope.run {
        // An empty list yields no items; reading options.value here recomposes this content when
        // the list changes.
        for (option in options.value) {
            DropdownMenuItem(
                onClick = SelectOptionAction(
                    menuState = menuState,
                    option = option,
                    expandedState = expandedState,
                ),
                content = DropdownMenuItemContent(
                    option = option,
                    menuState = menuState,
                ),
            )
        }
    }
}
