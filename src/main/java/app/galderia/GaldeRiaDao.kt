/*
 * Declares data access for group records and their member links; upsert sends rows that insertAll
 * reports as not inserted on to updateGroups.
 */
package app.galderia

import kotlinx.coroutines.flow.Flow

interface GaldeRiaDao {
    fun observeAll(groupUuid: String): Flow<List<String>>

    suspend fun insertAll(huntGroups: List<GaldeRia>): List<Long>

    suspend fun updateGroups(huntGroups: ArrayList<GaldeRia>)

    suspend fun findGroup(userUuid: String, uuid: String): GaldeRia?

    /**
     * Inserts [huntGroups]; those whose insert returned -1 are passed on to [updateGroups].
     */
    suspend fun upsert(huntGroups: List<GaldeRia>) {
        val rowIds = insertAll(huntGroups)
        val notInserted = ArrayList<GaldeRia>()
        // Pairs rowIds with huntGroups by index, so insertAll must return one id per input in
        // input order; for example, ids [5, -1] send only the second group to updateGroups.
        for (index in rowIds.indices) {
            if (rowIds[index] == -1L) {
                notInserted.add(huntGroups[index])
            }
        }
        // Skips the update call when every row was inserted, and also when the input list is
        // empty.
        if (notInserted.isNotEmpty()) {
            updateGroups(notInserted)
        }
    }

    suspend fun insertUsers(users: ArrayList<GaldeRiaUsers>)

    suspend fun deleteByUuids(uuids: Set<String>)

    suspend fun updateFavourites(userUuid: String, uuids: List<String>): Int

    suspend fun deleteUsersByUserUuid(userUuid: String)

    fun observeByUserUuid(userUuid: String): Flow<List<GaldeRia>>

    fun observeGroups(uuid: String): Flow<GaldeRia?>

    suspend fun deleteByUserUuid(userUuid: String)
}
