/*
 * Each call launches JoinRoomClickCoroutine in viewModelScope, so it is cancelled if the view
 * model is cleared.
 */
package app.call

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StartMeetingAction(
    private val viewModel: MeetingRoomViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            JoinRoomClickCoroutine(viewModel)
        }
    }
}
