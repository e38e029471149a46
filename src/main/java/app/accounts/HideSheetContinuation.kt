/*
 * Closes the given modal bottom sheet, suspending while it animates hidden.
 */
package app.accounts

import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheet(sheetState: ModalBottomSheetState) {
  sheetState.hide()
}
