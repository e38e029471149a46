package app.call.room

import kotlinx.coroutines.CoroutineScope

/**
 * Block that sends a [RoomMessage.StillWaitingRequest] to the host of the call
 */
internal fun MeetingRoomConnection.RemindHostCoroutine(): suspend CoroutineScope.() -> Unit = {
    sendMessage(ServerRequest.StillWaitingRequest)
}
