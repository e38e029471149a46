/*
 * Given a member, sends a remove-member request carrying that member's id through the repository's
 * current room state. If the room state value is null, nothing is sent.
 */
package app.call

import app.call.room.MemberDisplayInfo
import app.call.room.ServerRequest

class MemberEventHandler(private val viewModel: MeetingRoomViewModel) :
    (MemberDisplayInfo) -> Unit {
    override fun invoke(member: MemberDisplayInfo) {
        with(viewModel) {
            meetingConnectionRepository.roomState.value?.sendMessage(ServerRequest.RemoveMemberRequest(member.id))
        }
    }
}
