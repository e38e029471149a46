/*
 * Reacts to a snackbar result: only when the user pressed the action does it switch to SpeakerMode
 * and suspend until the bottom sheet expands.
 */
package app.call

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.MutableState
import app.call.ui.LayoutMode

@OptIn(ExperimentalMaterialApi::class)
suspend fun ExpandSheetOnActionJob(
    action: SnackbarResult,
    sheetState: MutableState<LayoutMode>,
    bottomSheetState: BottomSheetState,
) {
    // Any other result, such as Dismissed, leaves both states unchanged.
    if (action == SnackbarResult.ActionPerformed) {
        sheetState.value = LayoutMode.SpeakerMode
        bottomSheetState.expand()
    }
}
