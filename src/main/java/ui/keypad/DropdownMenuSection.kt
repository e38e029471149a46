/*
 * Draws one lazy-list item that shows the current caller-id label and, when clicked, runs
 * DismissMenuAction.
 */
package ui.keypad

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.callerid.CallerIdsViewState

internal class DropdownMenuSection(
    private val expanded: MutableState<Boolean>,
    private val itemsState: State<CallerIdsViewState>,
    private val viewModel: KeypadViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The expanded flag is passed to the action, so a click both starts the dial and closes
        // the menu.
        DropdownMenuItem(onClick = DismissMenuAction(viewModel, expanded)) {
            DropdownItemLabel(itemsState).apply { Content() }
        }
    }

}
