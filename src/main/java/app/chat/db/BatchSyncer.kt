/*
 * Declares chat contact storage operations for subclasses to implement, and builds upsert from
 * insert plus update. upsert and saveParticipants are open hooks that by default call upsertAll
 * and partialUpdateAll.
 */
package app.chat.db

import app.chat.contact.ChatContact
import app.chat.contact.ChatParticipant
import kotlinx.coroutines.flow.Flow

abstract class BatchSyncer {
    open suspend fun upsert(contacts: ArrayList<ChatContact>) {
        upsertAll(contacts)
    }

    abstract suspend fun saveAll(contacts: Array<ChatContact>): List<Long>

    // Inserts the contacts and updates those whose insert returned -1.
    suspend fun upsertAll(contacts: List<ChatContact>) {
        val attributes = this.insertAll(contacts)
        val toUpdate = ArrayList<ChatContact>()
        // Relies on insertAll returning one id per contact in input order; for example, results
        // [5, -1, 7] update only contacts[1].
        for (i in attributes.indices) {
            if (attributes[i] == -1L) toUpdate.add(contacts[i])
        }
        // Skips the update call when no insert returned -1, including for empty input.
        if (toUpdate.isEmpty()) return
        this.updateAll(toUpdate)
    }

    abstract suspend fun insertAll(contacts: List<ChatContact>): List<Long>

    abstract suspend fun updateAll(contacts: ArrayList<ChatContact>)

    abstract suspend fun getContactsWithUuid(uuids: Set<String>): List<ChatContact>

    abstract fun getAll(userUuid: String): Flow<List<ChatContact>>

    abstract suspend fun getContact(uuid: String, userUuid: String): ChatContact?

    abstract fun getContactWithUuid(uuid: String): Flow<ChatContact?>

    abstract suspend fun partialUpdateAll(participants: List<ChatParticipant>)

    open suspend fun saveParticipants(participants: List<ChatParticipant>) {
        partialUpdateAll(participants)
    }
}
