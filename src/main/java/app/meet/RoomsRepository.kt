package app.meet

import app.api.ApiService
import app.data.users2.UserFlowProvider
import app.mapper.toRoomWithMembers
import app.chat2.toUnitResult as toUnit
import java.util.concurrent.CancellationException

class RoomsRepository(
    private val getActiveUserFlowUseCase: UserFlowProvider,
    val yaypiService: ApiService,
    val meetingDao: MeetingDao
) {

    /**
     * The server call comes first; the room is stored locally only after it succeeds, and a failed
     * request leaves the database untouched.
     */
    suspend fun createMeeting(userUuid: String, meeting: app.meeting.MeetingRoom): Result<Unit> {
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
            // An exception from this insert propagates to the caller instead of becoming a failed
            // Result.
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
            meetingDao.insert(it.toRoomWithMembers(userUuid))
        }.toUnit()
    }
}
