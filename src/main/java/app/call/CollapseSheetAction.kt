/*
 * Adapts a no-argument callback into a coroutine launch: each call starts CollapseSheetJob in the
 * given scope with the layout state and bottom sheet state it holds.
 */
package app.call

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import app.call.ui.LayoutMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class CollapseSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: MutableState<LayoutMode>,
    private val bottomSheetState: BottomSheetState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            CollapseSheetJob(sheetState, bottomSheetState)
        }
    }
}
