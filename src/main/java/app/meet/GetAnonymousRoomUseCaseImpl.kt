/*
 * Turns the active-user flow into a room-details flow, running a fresh
 * AnonymousRoomInvokeCoroutine for every user emission. When a new user arrives, mapLatest cancels
 * any fetch still running for the previous one.
 */
package app.meet

import app.call.room.RoomDetails
import app.call.room.MeetingConnectionRepository
import app.data.users2.UserFlowProvider
import app.resource.ValueBox
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class GetAnonymousRoomUseCaseImpl(
  private val getActiveUserFlowUseCase: UserFlowProvider,
  private val meetingConnectionRepository: MeetingConnectionRepository
) : AnonymousRoomUseCase {
  override fun roomFlow(roomUuid: String): Flow<ValueBox<RoomDetails>> = getActiveUserFlowUseCase.userFlow().mapLatest {
    AnonymousRoomInvokeCoroutine(meetingConnectionRepository,
            roomUuid).invoke(it)
  }
}
