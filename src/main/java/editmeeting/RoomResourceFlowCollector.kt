/*
 * Produces the room stream for one id, first emitting an empty box so the previous room's value is
 * cleared before new data arrives; a null id yields only that empty box.
 */
package editmeeting

import app.meet.MeetingRoomWithMembers
import app.meet.RoomUseCase
import app.resource.ValueBox
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RoomResourceFlowCollector(private val getRoomUseCase: RoomUseCase) {
    suspend operator fun invoke(
        collector: FlowCollector<ValueBox<MeetingRoomWithMembers?>>,
        roomId: String?
    ) {
        collector.emit(ValueBox.empty())
        if (roomId != null) collector.emitAll(getRoomUseCase.roomFlow(roomId))
    }
}
