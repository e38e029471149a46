/*
 * Builds a cold flow of a user's meeting rooms that serves the local database and refreshes it
 * from the remote service when the cache is stale. Each collection reads one database snapshot and
 * decides whether to refresh. After that it keeps emitting every database change, tagged as
 * success or error.
 */
package app.meet

import app.chat2.DateTimeUtils
import app.mapper.toRoomWithMembers as toMeetingRoom
import app.meet.MeetingRoomWithMembers as MeetingRoomEntity
import app.resource.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class RoomsFlowFetcher(
    private val repository: RoomsRepository,
    private val database: String)
{

    fun create(): Flow<Resource2<List<MeetingRoomEntity>>> = flow {
        val dbEntitiesFlow = repository
            .meetingDao
            .observeRoomsForUser(database)

        val dbCachedEntities: List<MeetingRoomEntity> = dbEntitiesFlow.first()

        // minOfOrNull picks the oldest syncedAt, so a single stale room forces a refresh. An empty
        // cache gives 0, which is far in the past and also forces one.
        val latestSyncTime =
            dbCachedEntities.minOfOrNull { it.meeting.syncedAt.toEpochMilli() } ?: 0L

        // Example: rooms synced 5 and 30 minutes ago give the 30-minute time, so the else branch
        // runs. The network is skipped only when elapsedSince reports 1 or less.
        if (DateTimeUtils.elapsedSince(
                latestSyncTime, TimeUnit.MINUTES) <= 1)
        {
            emitAll(dbEntitiesFlow.map { Resource2.success(it) })
        } else {
            emit(Resource2.loading(dbCachedEntities))

            val restResult = runCatching {
                repository.yaypiService
                    .listMeetRooms(database)

            }.onFailure { error ->
                if (error is CancellationException) {
                    throw error
                }
            }.map { it.data }

            if (restResult.isSuccess) {
                val restEntityRooms = restResult.getOrThrow()
                val domainRooms = restEntityRooms.map {
                    val userUuid: String = database

                    it.toMeetingRoom(userUuid)
                }

                val newDbCachedRooms = ArrayList(domainRooms)

                repository
                    .meetingDao
                    .replaceRoomsForUser(database, newDbCachedRooms)
            }

            val errorHappened = restResult.exceptionOrNull()

            // On failure nothing was written, so the cached rows are served again, and every later
            // value carries the same error until the flow is collected anew.
            if (errorHappened != null) {
                emitAll(
                    dbEntitiesFlow.mapLatest {
                        Resource2.error(
                            it,
                            errorHappened,
                        )
                    }
                )
            } else {
                emitAll(
                    dbEntitiesFlow.mapLatest {
                        Resource2.success(it)
                    }
                )
            }
        }
    }
}
