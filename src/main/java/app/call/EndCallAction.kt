/*
 * Each call launches RemindHostTask in viewModelScope, whose coroutines are cancelled when the
 * view model is cleared.
 */
package app.call

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EndCallAction(
    private val viewModel: MeetingRoomViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            RemindHostTask(viewModel)
        }
    }
}
