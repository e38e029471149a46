/*
 * Streams one meeting room with its members for the active user, as a ValueBox holding either the
 * room or an error. Each new user emission drops the previous room query and starts a new one.
 */
package app.meet

import app.data.users2.UserFlowProvider
import app.resource.ErrorState
import app.resource.FixedValueBox
import app.resource.ValueBox
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.util.NoSuchElementException

class GetRoomUseCaseImpl(
    private val getActiveUserFlowUseCase: UserFlowProvider,
    private val roomsRepository: RoomsRepository,
) : RoomUseCase {

    override fun roomFlow(roomUuid: String): Flow<ValueBox<MeetingRoomWithMembers>> {
        return getActiveUserFlowUseCase.userFlow().flatMapLatest { user ->
            user?.let {
                // Rows are matched with LIKE on both the user's uuid and the room uuid, so a room
                // stored for a different user reads as missing.
                roomsRepository.meetingDao.observeRoom(user.uuid, roomUuid).map { room ->
                    if (room == null) ErrorState(error = NoSuchElementException())
                    else FixedValueBox(room)
                }
            } ?: flowOf(ErrorState(error = NoActiveUserException()))
        }
    }
}
