/*
 * Joins through the current connection, using the view model's display name. It calls joinRoom
 * with the connection as receiver on Dispatchers.Default, and does nothing when there is no
 * connection.
 */
package app.call

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JoinRoomClickCoroutine(private val meetingRoomViewModel: MeetingRoomViewModel) {
    suspend fun invoke() {
        val meetingRepository = meetingRoomViewModel.meetingConnectionRepository
        val displayName = meetingRoomViewModel.displayName.value
        meetingRepository.roomState.value?.apply {
            withContext(Dispatchers.Default) {
                joinRoom(meetingRepository, displayName)
            }
        }
    }
}
