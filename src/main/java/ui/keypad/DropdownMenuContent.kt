/*
 * Fills an open dropdown menu with a fixed 250 by 300 dp box holding a lazy list. It hands the
 * menu selection, the expanded flag and the caller-id view state on to LazyColumnContent, which
 * builds the rows.
 */
package ui.keypad

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callerid.CallerIdsViewState

class DropdownMenuContent(
    val menuState: MenuState,
    val expandedState: MutableState<Boolean>,
    val optionsState: State<CallerIdsViewState>,
) : @Composable @ExtensionFunctionType (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
    ) = Box(modifier = Modifier.size(250.dp, 300.dp)) {
        LazyColumn(
            content = LazyColumnContent(
                menuState = menuState,
                expandedState = expandedState,
                optionsState = optionsState,
            ),
        )
    }
}
