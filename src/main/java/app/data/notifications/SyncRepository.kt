package app.data.notifications

import kotlinx.coroutines.flow.Flow

/**
 * The caller ids of each user (table caller_ids); CallerIdDaoImpl implements it.
 */
interface SyncRepository {
    fun observeCallerIds(userUuid: String): Flow<List<SyncEntry>>

    suspend fun deleteCallerIdsForUser(userUuid: String)

    suspend fun insertCallerIds(callerIds: List<SyncEntry>)
}
