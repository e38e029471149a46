/*
 * Applies room entry rules: mutes the microphone when the room requires it, then turns a room
 * still Waiting into Failed and closes its socket.
 */
package app.call.room

internal class JoinRoomAction(
    private val room: MeetingRoomConnection,
    private val repository: MeetingConnectionRepository,
    private val roomId: String
) {
    suspend fun run() {
        if (room.roomDetails.muteOnEntry) {
            // Passing false mutes, since setMicMuted treats its argument as "enabled".
            repository.setMicMuted(false)
        }

        val connectionState = room.connectionState
        if (connectionState.value == RoomState.Waiting) {
            connectionState.value = RoomState.Failed(roomId)
            room.webSocket.close()
        }
    }
}
