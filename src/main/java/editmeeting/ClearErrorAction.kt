/*
 * Resets the error on the view model's save action flow when a snackbar finishes, whichever result
 * the snackbar reports.
 */
package editmeeting

import androidx.compose.material.SnackbarResult
import app.resource.resetError

class ClearErrorAction(
    private val viewModel: EditMeetingViewModel,
) : (SnackbarResult) -> Unit {
    override fun invoke(result: SnackbarResult) {
        viewModel.saveActionFlow.resetError()
    }
}
