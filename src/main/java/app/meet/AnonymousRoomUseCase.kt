/*
 * Contract for a flow of room details, keyed by room uuid.
 */
package app.meet

import app.call.room.RoomDetails
import app.resource.ValueBox
import kotlinx.coroutines.flow.Flow

interface AnonymousRoomUseCase {
    fun roomFlow(roomUuid: String): Flow<ValueBox<RoomDetails>>
}
