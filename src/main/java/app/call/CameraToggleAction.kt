package app.call

import app.call.room.MemberDisplayInfo
import app.call.room.ServerRequest
import app.customtheme.PermissionRequestHandler

/**
 * A member row's camera toggle, as MemberPermissionToggle is its microphone toggle: the local
 * member's request goes to the camera permission; another member's camera is unmuted (true, the
 * toggle's new state: on) or muted (false) on the server.
 */
class CameraToggleAction(
    private val permissionState: PermissionRequestHandler<Boolean>,
    private val viewModel: MeetingRoomViewModel
) : (MemberDisplayInfo, Boolean) -> Unit {
    override fun invoke(member: MemberDisplayInfo, state: Boolean) {
        if (member.isMe) {
            permissionState.onRequest(state)
            return
        }
        val id = member.id
        viewModel.meetingConnectionRepository.roomState.value?.sendMessage(
            if (state) ServerRequest.UnmuteMemberVideoRequest(id) else ServerRequest.MuteMemberVideoRequest(id)
        )
    }
}
