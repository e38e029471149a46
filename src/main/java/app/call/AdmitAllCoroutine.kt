/*
 * Sends an allow request for every member in the current connection's waiting list; if there is no
 * connection, it does nothing.
 */
package app.call

import app.call.room.ServerRequest

class AdmitAllCoroutine(private val meetingRoomViewModel2: MeetingRoomViewModel) {
    fun invoke() {
        meetingRoomViewModel2.meetingConnectionRepository.roomState.value?.let { roomConnection ->
            roomConnection.waitingMembers.value.keys.forEach { memberId ->
                roomConnection.sendMessage(ServerRequest.AllowMemberRequest(memberId))
            }
        }
    }
}
