/*
 * Admits one waiting member by sending an allow request for its id over the current connection, if
 * one exists.
 */
package app.call

import app.call.room.ServerRequest

class AdmitMemberCoroutine(private val meetingRoomViewModel2: MeetingRoomViewModel, private val memberId2: String) {
    fun invoke() {
        meetingRoomViewModel2.meetingConnectionRepository.roomState.value?.sendMessage(ServerRequest.AllowMemberRequest(memberId2))
    }
}
