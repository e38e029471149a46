/*
 * Launches InitSessionCoroutine in viewModelScope with the URL of the room that was left.
 */
package app.call

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LeaveRoomAction(
    private val viewModel: MeetingRoomViewModel,
    private val roomSource: RoomState,
) : () -> Unit {
    override fun invoke() {
        // roomSource must be RoomState.RoomLeft; any other state throws ClassCastException here,
        // before anything is launched.
        val roomId = (roomSource as RoomState.RoomLeft).roomDetails.url
        viewModel.viewModelScope.launch {
            InitSessionCoroutine(viewModel, roomId).invoke()
        }
    }
}
