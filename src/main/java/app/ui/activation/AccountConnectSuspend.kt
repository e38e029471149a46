package app.ui.activation

import androidx.compose.material.ScaffoldState

/**
 * Shows [accountName] in the scaffold's snackbar
 */
suspend fun AccountConnectSuspend(
    state: ScaffoldState,
    accountName: String
) {
    // Suspends until the snackbar is dismissed, so the caller resumes only after that.
    state.snackbarHostState.showSnackbar(accountName)
}
