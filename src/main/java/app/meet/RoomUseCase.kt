/*
 * Contract for a flow of one room with its members, keyed by uuid.
 */
package app.meet

import app.resource.ValueBox
import kotlinx.coroutines.flow.Flow

interface RoomUseCase {
    fun roomFlow(roomUuid: String): Flow<ValueBox<MeetingRoomWithMembers>>
}
