package editmeeting

import androidx.compose.material.SnackbarResult
import app.state.ButtonScope

class ClearErrorAction(
    private val viewModel: EditMeetingViewModel,
) : (SnackbarResult) -> Unit {
    /**
     * Resets the save error however the snackbar ended, whether dismissed or its action taken.
     */
    override fun invoke(result: SnackbarResult) {
        ButtonScope.resetError(viewModel.saveActionFlow)
    }
}
