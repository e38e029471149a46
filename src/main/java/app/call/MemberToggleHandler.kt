/*
 * Handles a member's audio toggle. For the local user, it passes the new state to permissionState
 * and stops there. For any other member, it launches a coroutine in the view model's scope that
 * sends a mute or unmute request for that member's id.
 */
package app.call

import androidx.lifecycle.viewModelScope
import app.call.room.MemberDisplayInfo
import app.call.room.MeetingRoomViewModel
import app.call.room.MuteMemberAudioRequest
import app.call.room.UnmuteMemberAudioRequest
import app.customtheme.PermissionRequestHandler
import kotlinx.coroutines.launch

class MemberToggleHandler(
    private val permissionState: PermissionRequestHandler<Boolean>,
    private val viewModel: MeetingRoomViewModel
) : (MemberDisplayInfo, Boolean) -> Unit {
    override fun invoke(member: MemberDisplayInfo, state: Boolean) {
        if (member.isMe) {
            permissionState.onRequest(state)
            return
        }

        viewModel.viewModelScope.launch {
            val repo = viewModel.meetingConnectionRepository
            if (member.isMe) {
                repo.setMicMuted(state)
            } else {
                val id = member.id
                // true sends a mute request and false sends an unmute request; if roomState holds
                // null when the coroutine runs, nothing is sent.
                repo.roomState.value?.sendMessage(
                    if (state) MuteMemberAudioRequest(id) else UnmuteMemberAudioRequest(id)
                )
            }
        }
    }
}
