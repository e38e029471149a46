package app.galderia

import kotlinx.coroutines.flow.Flow

interface GaldeRiaDao {
    fun observeAll(userUuid: String): Flow<List<GaldeRia>>

    suspend fun insertAll(huntGroups: List<GaldeRia>): List<Long>

    suspend fun insertNew(huntGroups: ArrayList<GaldeRia>)

    suspend fun deleteByUuid(userUuid: String, uuid: String)

    /**
     * Inserts [huntGroups]; those whose insert returned -1 are passed on to [insertNew].
     */
    suspend fun upsert(huntGroups: List<GaldeRia>) {
        // rowIds must hold one entry per input, in order, so that each index maps back to
        // huntGroups.
        val rowIds = insertAll(huntGroups)
        val notInserted = ArrayList<GaldeRia>()
        for (index in rowIds.indices) {
            if (rowIds[index] == -1L) {
                notInserted.add(huntGroups[index])
            }
        }
        // Skips the second call when every insert succeeded or the input was empty.
        if (notInserted.isNotEmpty()) {
            insertNew(notInserted)
        }
    }

    suspend fun deleteUsers(users: Set<String>)

    suspend fun deleteAll(uuids: ArrayList<String>)

    suspend fun deleteByUuids(uuids: ArrayList<String>)

    suspend fun countByUuids(userUuid: String, uuids: List<String>): Int

    suspend fun updateUsers(uuid: String)

    fun observeByUserUuid(userUuid: String): Flow<List<GaldeRia>>

    fun observeGroups(userUuid: String): Flow<List<GaldeRia>>

    suspend fun deleteByUserUuid(userUuid: String)
}
