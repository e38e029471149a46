/*
 * Fills the menu's lazy list from the caller-id view state. Every row shares menuState and the
 * expanded flag, so choosing an entry through SelectUserAction updates the selection and the open
 * state in one place.
 */
package ui.keypad

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.callerid.CallerIdsViewState
import app.data.notifications.SyncEntry
import kotlin.Unit

/**
 * Options list: a header item followed by one dropdown row per entry.
 */
class LazyColumnContent(
    val menuState: MenuState,
    val expandedState: MutableState<Boolean>,
    val optionsState: State<CallerIdsViewState>,
) : @ExtensionFunctionType (LazyListScope.() -> Unit) {
    override fun invoke(
        scope: LazyListScope,
    ) = scope.run {
        item(
            content = DropdownMenuSection(
                expandedState = expandedState,
                optionsState = optionsState,
                menuState = menuState,
            ),
        )

        // A null entries list is treated as empty, so only the section item is shown; reading
        // optionsState.value here rebuilds the list when the state changes.
        val folders: List<SyncEntry> = optionsState.value.data.entries ?: emptyList()
        // With key = null, items are keyed by position, so after a reorder any item state follows
        // the index rather than the entry.
        items(
            count = folders.size,
            key = null,
            contentType = EntryContentType(folders),
        ) { index ->
            val item = folders[index]
            DropdownMenuItem(
                onClick = SelectUserAction(
                    menuState = menuState,
                    option = item,
                    expandedState = expandedState,
                ),
                content = UserDropdownItem(
                    item = item,
                    optionsState = optionsState,
                ),
            )
        }
    }
}
