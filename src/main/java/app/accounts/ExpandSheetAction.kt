package app.accounts

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches in the given scope because show suspends. The caller owns that scope and therefore
 * cancellation of the animation.
 */
class ExpandSheetAction(
  private val sheetState: ModalBottomSheetState,
  private val scope: CoroutineScope
) : () -> Unit {
  override fun invoke() {
    scope.launch {
      // Open to half height when the sheet supports it, otherwise fully.
      sheetState.show()
    }
  }
}
