/*
 * Renders each call as a HistoryRow followed by a divider, marking the row whose uuid matches the
 * selected call.
 */
package app.recents

import android.content.Context
import androidx.compose.material.Divider
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.calls.CallHistory as CallCall

@Composable
internal fun CallItems(
  items: List<CallCall>,
  onItemClick: (CallCall) -> Unit,
  context: Context,
  selectedState: State<CallCall?>,
  viewModel: CallHistoryViewModel,
) {
  items.forEach { item ->
    val isSelected = selectedState.value?.uuid == item.uuid
    // Keyed on onItemClick, so the handler is rebuilt only when the callback changes.
    val onClick = remember(onItemClick) { CallClickHandler(onItemClick)::invoke }
    // Selection goes back through CallStateUpdater into the view model's selected call.
    HistoryRow(
      item,
      isSelected,
      onClick,
      CallStateUpdater(viewModel)::invoke,
      context
    )
    Divider()
  } // items
}
