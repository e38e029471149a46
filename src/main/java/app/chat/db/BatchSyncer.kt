package app.chat.db

import app.chat.contact.ChatContact
import app.chat.contact.ChatParticipant
import kotlinx.coroutines.flow.Flow

abstract class BatchSyncer {
    /**
     * Subclasses may override this; by default it goes through upsertAll.
     */
    open suspend fun upsert(contacts: ArrayList<ChatContact>) {
        upsertAll(contacts)
    }

    abstract suspend fun saveAll(contacts: Array<ChatContact>)

    // Inserts the contacts and updates those whose insert returned -1.
    suspend fun upsertAll(contacts: List<ChatContact>) {
        val attributes = this.insertAll(contacts)
        val toUpdate = ArrayList<ChatContact>()
        // The result list must line up index for index with contacts. Only indices present in the
        // result are checked.
        for (i in attributes.indices) {
            if (attributes[i] == -1L) toUpdate.add(contacts[i])
        }
        // Skips the update call when every insert succeeded.
        if (toUpdate.isEmpty()) return
        this.updateAll(toUpdate)
    }

    abstract suspend fun insertAll(contacts: List<ChatContact>): List<Long>

    abstract suspend fun updateAll(contacts: ArrayList<ChatContact>)

    abstract suspend fun syncParticipants(contactList: Set<ChatParticipant>)

    abstract fun observeContact(contactId: String): Flow<Any>

    abstract suspend fun updateContact(contactUid: String, contactName: String)

    abstract fun observeContactByUid(contactUid: String): Flow<Any>

    abstract suspend fun insertParticipants(participants: List<ChatParticipant>)

    suspend fun saveParticipants(participants: List<ChatParticipant>) {
        insertParticipants(participants)
    }
}
