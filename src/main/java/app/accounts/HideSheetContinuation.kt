package app.accounts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

/**
 * Suspends until the hide animation finishes, so it must run inside a coroutine.
 */
suspend fun hideSheet(sheetState: ModalBottomSheetState) {
  sheetState.animateTo(ModalBottomSheetValue.Hidden)
}
