package app.chat.db

import android.database.sqlite.SQLiteConstraintException
import app.chat.contact.ChatConversation
import app.chat.contact.ChatGroup
import app.chat.contact.ChatGroupBasic
import app.chat.contact.ChatGroupBundle
import app.chat.contact.ChatGroupMember
import app.chat.contact.ChatGroupState
import app.chat.contact.ChatRequest
import app.chat.contact.ChatThread
import app.chat.message.ChatMessage
import app.chat.message.FileAttachment
import app.chat.message.MessageBundle
import app.chat.message.MessageCounts
import app.chat.message.MessageDelivery
import app.chat.message.MessageRead
import app.chat.message.Reaction
import app.chat2.Logger2
import kotlinx.coroutines.flow.Flow
import java.time.Instant

interface RecordDao {
    // conversation
    suspend fun deleteRecord(id: String)

    suspend fun deleteConversation(id: String)

    fun observeItem(uuid: String): Flow<ChatConversation?>

    suspend fun readEntry(uuid: String): ChatConversation?

    suspend fun saveRecord(
        uuid: String,
        userId: String,
        createdAt: Long
    ) {
        // The row has to exist before retryLater reads and updates its delay.
        insertRecordRow(uuid, userId, createdAt)
        retryLater(uuid)
    }

    suspend fun insertRecordRow(
        uuid: String,
        userId: String,
        createdAt: Long
    )

    suspend fun retryLater(uuid: String) {
        // The new delay is worked out from the stored row and then written back as a separate
        // call.
        val delay = checkRetry(uuid)
        updateRetry(uuid, delay)
    }

    suspend fun checkRetry(uuid: String): Long

    suspend fun updateRetry(uuid: String, delay: Long)

    suspend fun resetRetry(uuid: String)

    suspend fun touchConversation(uuid: String)

    suspend fun setArchived(uuid: String, archived: Boolean)

    suspend fun setArchivedState(uuid: String, archived: Boolean)

    suspend fun setMarkedUnread(uuid: String, unread: Boolean)

    suspend fun setMarkedUnreadState(uuid: String, unread: Boolean)

    suspend fun setPinned(uuid: String, pinned: Boolean)

    suspend fun markRead(uuid: String)

    suspend fun markUnread(uuid: String)

    suspend fun clearUnread(uuid: String)

    suspend fun updateLastRead(uuid: String, time: Instant)

    suspend fun updateRetryTime(a: String, b: Instant)

    suspend fun updateRecord(uuid: String, profileUrl: String, thumbUrl: String)

    suspend fun insertConversations(items: ArrayList<ChatConversation>)

    fun queryByNames(ids: List<String>, userId: String): Flow<List<ChatConversation>>

    // thread
    suspend fun upsertThread(thread: ChatThread) {
        // -1 means the insert was ignored, so the existing row is updated instead
        if (insertThread(thread) == -1L)
            updateThread(thread)
    }

    suspend fun insertThread(thread: ChatThread): Long

    suspend fun updateThread(thread: ChatThread)

    // message
    suspend fun removeKeys(rid: String, uuid: Collection<String>)

    suspend fun deleteKeysChunk(
        e: String,
        value: Set<String>
    ) {
        // This keeps each removeKeys call to at most 500 keys, which stays under SQLite's limit on
        // bound parameters. For example, 1200 keys run as 500, 500 and 200.
        value.chunked(500).forEach { kid -> removeKeys(e, kid) }
    }

    fun queryEntries(id: String): Flow<List<ChatMessage>>

    suspend fun fetchCounts(uuid: String): MessageCounts?

    suspend fun clearMessages(uuid: String)

    suspend fun deleteSomething(rid: String)

    suspend fun deleteByIds(uuid: HashSet<String>)

    suspend fun insertMissing(vararg chats: ChatMessage): LongArray

    suspend fun markUploadedMissing(vararg chats: ChatMessage)

    /**
     * Each insertMissing result lines up by index with messages. A -1 means that message already
     * had a row, so only those are passed to markUploadedMissing. A constraint failure is logged
     * and rethrown, so the caller still sees it.
     */
    suspend fun upsertMessages(vararg messages: ChatMessage) {
        try {
            val ids = insertMissing(*messages)
            val failed = ArrayList<ChatMessage>()

            for (i in ids.indices)
                if (ids[i] == -1L)
                    failed.add(messages[i])

            if (failed.isNotEmpty())
                markUploadedMissing(*failed.toTypedArray())
        } catch (e: SQLiteConstraintException) {
            Logger2.recordException(e)
            throw e
        }
    }

    suspend fun insertDeliveries(vararg deliveries: MessageDelivery): LongArray

    suspend fun insertReads(vararg reads: MessageRead): LongArray

    suspend fun insertFiles(vararg files: FileAttachment)

    suspend fun updateTimestamp(chatId: String, messageId: String, content: String, from: String, time: Instant)

    /**
     * The order matters. Stored messages are cleared only when successful is true, so a failed
     * fetch keeps them. Rows tied to uuid are removed by deleteSomething before insertReactions
     * writes the entries.
     */
    suspend fun persistEntries(
        uuid: String,
        messages: List<MessageBundle>,
        entries: List<ChatGroupMember>,
        timestamp: Instant?,
        successful: Boolean
    ) {
        if (successful)
            clearMessages(uuid)

        syncPendingItems(messages)
        // A null timestamp leaves the stored retry time as it was.
        if (timestamp != null)
            updateRetryTime(uuid, timestamp)

        deleteSomething(uuid)
        insertReactions(entries)
    }

    /**
     * Messages are upserted before their deliveries, reads, files and reactions are written.
     */
    suspend fun syncPendingItems(list: List<MessageBundle>) {

        if(list.isEmpty())
            return

        val ids = ArrayList<String>(list.size)
        val m = ArrayList<ChatMessage>(list.size)
        val de = ArrayList<MessageDelivery>()
        val re = ArrayList<MessageRead>()
        val ma = ArrayList<FileAttachment>()
        val r = ArrayList<Reaction>()

        for (b in list) {
            ids.add(b.message.uuid)
            m.add(b.message)
            de += b.deliveries
            re += b.reads
            ma += b.files
            r += b.reactions
        }

        upsertMessages(*m.toTypedArray())

        insertDeliveries(*de.toTypedArray())
        insertReads(*re.toTypedArray())
        insertFiles(*ma.toTypedArray())

        // reactions of these messages are replaced
        markDeleted(*ids.toTypedArray())
        upsertReactions(r)

        // Only the newest message by time updates the summary. On equal times, maxByOrNull keeps
        // the first one in the list.
        val latest = m.maxByOrNull { it.time.toEpochMilli() } ?: return

        updateTimestamp(
            latest.chatId, latest.uuid, latest.content,
            latest.from, latest.time
        )

        // Only the chat of that newest message gets a new retry delay, even when the list holds
        // messages of other chats.
        retryLater(latest.chatId)
    }

    // reaction
    suspend fun markDeleted(vararg rid: String)

    suspend fun upsertReactions(reactions: List<Reaction>)

    /**
     * The old reactions are marked first, so the new list replaces them instead of being added to
     * them.
     */
    suspend fun replaceReactions(messageId: String, reactions: List<Reaction>) {
        markDeleted(messageId)
        upsertReactions(reactions)
    }

    // group
    suspend fun fetchGroup(uuid: String): ChatGroup?

    fun observeGroup(uuid: String): Flow<ChatGroup?>

    fun observeMembers(uuid: String): Flow<List<ChatGroupMember>>

    suspend fun insertGroups(groups: ArrayList<ChatGroup>)

    suspend fun replaceMembers(chatId: String, members: ArrayList<ChatGroupMember>)

    suspend fun updateGroupCounts(vararg group: ChatGroupBasic): List<Long>

    suspend fun markUploadedGroups(vararg got: ChatGroupBasic)

    suspend fun insertReactions(reactions: List<ChatGroupMember>)

    suspend fun processBatch(e: List<String>)

    suspend fun runBatches(entries: List<String>) {
        // Batches of at most 500 ids. For example, 1001 ids run as 500, 500 and 1.
        entries.chunked(500).forEach { kid: List<String> -> processBatch(kid) }
    }

    /**
     * Group rows are written first, then processBatch runs over every group id, and then all
     * members are inserted.
     */
    suspend fun distributeGroups(group: List<ChatGroupBundle>) {
        val array: ArrayList<String> = mutableListOf<String>() as ArrayList<String>
        val map: ArrayList<ChatGroupBasic> = mutableListOf<ChatGroupBasic>() as ArrayList<ChatGroupBasic>
        val map2: ArrayList<ChatGroupMember> = mutableListOf<ChatGroupMember>() as ArrayList<ChatGroupMember>

        for (value: ChatGroupBundle in group) {
            array.add(value.m.uuid)
            map.add(value.m)
            map2.addAll(value.r)
        }

        // The results line up by index with map, which is why map[i] below is the group whose
        // insert was ignored.
        var count_gb: List<Long> = updateGroupCounts(*map.toTypedArray())
        var array2: ArrayList<ChatGroupBasic> = mutableListOf<ChatGroupBasic>() as ArrayList<ChatGroupBasic>

        // -1 means the insert was ignored, so those rows are updated instead
        for (i in count_gb.indices)
            if (count_gb[i] == -1L)
                array2.add(map[i])

        if (array2.isNotEmpty())
            markUploadedGroups(*array2.toTypedArray())

        runBatches(array)

        insertReactions(map2)
    }

    suspend fun queryRetryTimes(states: List<ChatGroupState>): List<Long>

    suspend fun upsertItems(items: ArrayList<ChatGroupState>)

    suspend fun updateManyRecords(group: ArrayList<ChatGroupState>)  {
        // Each result lines up by index with group. Only states whose result is -1 are upserted.
        var count: List<Long> = queryRetryTimes(group)
        var array: ArrayList<ChatGroupState> = mutableListOf<ChatGroupState>() as ArrayList<ChatGroupState>

        for (i in count.indices)
            if (count[i] == -1L)
                array.add(group[i])

        // Nothing is written when no state returned -1.
        if (array.isEmpty())
            return

        upsertItems(array)
    }

    // send_list
    suspend fun saveRequest(request: ChatRequest)

    suspend fun insertRequests(requests: ArrayList<ChatRequest>)

    suspend fun insertTagged(id: String, kind: String)
}
