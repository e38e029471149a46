package app.call

import app.call.room.MemberDisplayInfo
import app.call.room.MeetingRoomViewModel
import app.call.room.MuteMemberAudioRequest
import app.call.room.UnmuteMemberAudioRequest
import app.customtheme.PermissionRequestHandler

class MemberPermissionToggle(
    private val permissionState: PermissionRequestHandler<Boolean>,
    private val viewModel: MeetingRoomViewModel
) : (MemberDisplayInfo, Boolean) -> Unit {
    override fun invoke(member: MemberDisplayInfo, state: Boolean) {
        // For the local member, the request only goes to permissionState, and nothing below runs.
        if (member.isMe) {
            permissionState.onRequest(state)
            return
        }

        val repo = viewModel.meetingConnectionRepository
        if (member.isMe) {
            repo.setMicMuted(state)
        } else {
            val id = member.id
            // For other members, true (the toggle's new state: on) sends an unmute request and false
            // a mute. Nothing is sent while roomState holds null.
            repo.roomState.value?.sendMessage(
                if (state) UnmuteMemberAudioRequest(id) else MuteMemberAudioRequest(id)
            )
        }
    }
}
