/*
 * Switches the layout to GridMode, then suspends until the bottom sheet has collapsed.
 */
package app.call

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import app.call.ui.LayoutMode

@OptIn(ExperimentalMaterialApi::class)
suspend fun CollapseSheetJob(
    sheetState: MutableState<LayoutMode>,
    bottomSheetState: BottomSheetState,
) {
    // Set before the suspending collapse call, so the new mode takes effect at once rather than
    // after the sheet animation.
    sheetState.value = LayoutMode.GridMode
    bottomSheetState.collapse()
}
