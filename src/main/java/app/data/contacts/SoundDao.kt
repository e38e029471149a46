package app.data.contacts

import kotlinx.coroutines.flow.Flow

interface SoundDao {

    fun observeSounds(userUuid: String): Flow<List<Sound>>

    suspend fun findSound(userUuid: String, uuid: String): Sound?

    suspend fun insertSounds(sounds: List<Sound>): List<Long>

    suspend fun updateSounds(sounds: ArrayList<Sound>)

    suspend fun deleteAllForUser(userUuid: String)

    suspend fun deleteByUuids(uuids: Set<String>)

    suspend fun upsert(sounds: List<Sound>) {
        // Results must line up with sounds by index, so the update pass can pick the failed rows.
        val results = insertSounds(sounds)
        val updates = ArrayList<Sound>()

        // A row id of -1 means the insert did not happen, so the row gets updated instead.
        results.forEachIndexed { index, rowId ->
            if (rowId == -1L) updates.add(sounds[index])
        }

        // Every insert succeeded, or the input was empty, so no update call is made.
        if (updates.isEmpty()) return

        updateSounds(updates)
    }
}
