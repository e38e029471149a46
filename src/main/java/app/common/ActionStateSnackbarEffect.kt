package app.common

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.R
import app.resource.Resource

/**
 * Shows a failed action's message (or the generic error) in the scaffold's snackbar, once per new
 * action state, and hands the snackbar's result to onResult.
 */
@Composable
fun ActionStateSnackbarEffect(
    actionState: Resource<*, *>,
    scaffoldState: ScaffoldState,
    onResult: (SnackbarResult) -> Unit,
) {
    val generic = stringResource(R.string.error_generic2)
    LaunchedEffect(actionState) {
        if (actionState is Resource.Error) {
            onResult(scaffoldState.snackbarHostState.showSnackbar(actionState.errorMessage ?: generic))
        }
    }
}
