/*
 * Each call launches LeaveRoomTask in viewModelScope, tying its lifetime to the view model.
 */
package app.call

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ResetCallAction(
    private val viewModel: MeetingRoomViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            LeaveRoomTask(viewModel)
        }
    }
}
