/*
 * Starts over for a new room name. It disconnects and clears any current connection, then sets
 * roomNameInput, which restarts the room-details lookup in the view model.
 */
package app.call

class InitSessionCoroutine(private val meetingRoomViewModel2: MeetingRoomViewModel, private val roomName2: String) {
    fun invoke() {
        val roomConnectionNavigation = meetingRoomViewModel2.meetingConnectionRepository.roomState
        roomConnectionNavigation.value?.disconnect()
        roomConnectionNavigation.value = null
        meetingRoomViewModel2.roomNameInput.value = roomName2
    }
}
