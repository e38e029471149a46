/*
 * Shows the given string in the scaffold's snackbar, and run suspends until that snackbar is
 * dismissed.
 */
package app.callerid

import androidx.compose.material.ScaffoldState as u2_2

internal class SelectCallerIdContinuation(
  private val state: u2_2,
  private val callerIdValue: String
) {

  suspend fun run() {
    state.snackbarHostState.showSnackbar(callerIdValue)
  }
}
