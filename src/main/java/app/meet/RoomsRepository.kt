/*
 * Keeps the local meeting tables in step with the server for create and update, and exposes the
 * active user's stored rooms. Both writes call the API, take the response body, store it through
 * the DAO as a room with members for the given user, and return success or the failure as a
 * Result<Unit>.
 */
package app.meet

import app.api.ApiService
import app.data.users2.UserFlowProvider
import app.mapper.toRoomWithMembers
import app.chat2.toUnitResult as toUnit
import app.resource.Resource2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class RoomsRepository(
    private val getActiveUserFlowUseCase: UserFlowProvider,
    val yaypiService: ApiService,
    val meetingDao: MeetingDao
) {

    suspend fun createMeeting(userUuid: String, meeting: app.meeting.MeetingRoom): Result<Unit> {
        // Other errors, such as network failures, become a failed Result instead of being thrown.
        val response = try {
            Result.success(yaypiService.createMeetRoom(userUuid, meeting))
        } catch (e: Throwable) {
            // cancellation has to reach the calling coroutine
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        return response.map {
            it.body()
        }.onSuccess {
            // If the local write throws, the exception leaves onSuccess instead of becoming a
            // failed Result.
            meetingDao.insert(it.toRoomWithMembers(userUuid))
        }.toUnit()
    }

    suspend fun updateMeeting(userUuid: String, uuid: String, meeting: app.meeting.MeetingRoom): Result<Unit> {
        val response = try {
            Result.success(yaypiService.updateMeetRoom(userUuid, uuid, meeting))
        } catch (e: Throwable) {
            // cancellation has to reach the calling coroutine
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        return response.map {
            it.body()
        }.onSuccess {
            // The stored copy is built from the server's reply, not from the values that were
            // sent.
            meetingDao.insert(it.toRoomWithMembers(userUuid))
        }.toUnit()
    }

    /**
     * The active user's rooms (ActiveUserRoomsFlow: stored, refreshed from the server when stale), without
     * their members. A change of user cancels the previous user's rooms.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun activeUserRooms(): Flow<Resource2<List<MeetingRoom>>> =
        getActiveUserFlowUseCase().flatMapLatest { ActiveUserRoomsFlow(this)(it) }
            .map { Resource2.withData(it, it.data?.map { room -> room.meeting }) }
}
