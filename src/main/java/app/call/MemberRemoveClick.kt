/*
 * Rejects a waiting-room member, identified by memberId, whenever this object is invoked as a
 * click callback.
 */
package app.call

import androidx.lifecycle.viewModelScope
import app.call.room.MeetingRoomViewModel
import app.call.room.WaitingMember
import kotlinx.coroutines.launch

class MemberRemoveClick(
    private val viewModel: MeetingRoomViewModel
) : (WaitingMember) -> Unit {
    override fun invoke(member: WaitingMember) {
        val id = member.memberId
        // 拦在门外
        viewModel.viewModelScope.launch {
            viewModel.rejectMemberFromWaitingRoom(id)
        }
    }
}
