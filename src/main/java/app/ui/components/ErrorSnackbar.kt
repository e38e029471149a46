package app.ui.components

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.R
import app.resource.Resource

/**
 * Shows a failed action's message in the scaffold's snackbar, once per error, and reports how the
 * snackbar ended.
 */
@Composable
fun ErrorSnackbar(error: Resource.Error, scaffoldState: ScaffoldState, onResult: (SnackbarResult) -> Unit) {
    val message = error.message ?: error.exception?.message ?: stringResource(R.string.error_generic)
    LaunchedEffect(error) {
        onResult(scaffoldState.snackbarHostState.showSnackbar(message))
    }
}
