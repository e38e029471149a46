package app.chat.db

import android.database.sqlite.SQLiteConstraintException
import app.chat.contact.ChatConversation
import app.chat.contact.ChatGroup
import app.chat.contact.ChatGroupBasic
import app.chat.contact.ChatGroupMember
import app.chat.contact.ChatGroupMembers
import app.chat.contact.ChatGroupState
import app.chat.contact.ChatHeader
import app.chat.contact.ChatRequest
import app.chat.contact.ChatThread
import app.chat.message.ChatMessage
import app.chat.message.ChatMessageGroup
import app.chat.message.FileAttachment
import app.chat.message.MessageBundle
import app.chat.message.MessageDelivery
import app.chat.message.MessageRead
import app.chat.message.MessageWithFiles
import app.chat.message.Reaction
import app.chat2.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.chat.contact.ChatContact
import java.time.Instant

interface RecordDao {
    // conversation
    suspend fun deleteMessageById(id: String)

    suspend fun deleteById(id: String)

    fun observeConversation(uuid: String): Flow<ChatConversation?>

    suspend fun getConversation(uuid: String): ChatConversation?

    /** The members of a chat as stored, with each change of the chat. */
    fun observeMembers(uuid: String): Flow<List<ChatContact>> = observeConversation(uuid).map { it?.members.orEmpty() }

    suspend fun saveReceipt(
        uuid: String,
        userId: String,
        createdAt: Long
    ) {
        // The row has to exist before clearGroup reads and updates its delay.
        updateReceiptTime(uuid, userId, createdAt)
        clearGroup(uuid)
    }

    suspend fun updateReceiptTime(
        uuid: String,
        userId: String,
        createdAt: Long
    )

    suspend fun clearGroup(uuid: String) {
        // The new delay is worked out from the stored row and then written back as a separate
        // call.
        val delay = countUnreadMessages(uuid)
        updateUnreadCount(uuid, delay)
    }

    suspend fun countUnreadMessages(uuid: String): Long

    suspend fun updateUnreadCount(uuid: String, delay: Long)

    suspend fun clearNotificationAt(uuid: String)

    suspend fun deleteReaction(uuid: String)

    suspend fun setChatArchived(uuid: String, archived: Boolean)

    suspend fun setChatMuted(uuid: String, archived: Boolean)

    suspend fun setChatMarkedUnread(uuid: String, unread: Boolean)

    suspend fun setChatJoined(uuid: String, unread: Boolean)

    suspend fun setChatPinned(uuid: String, pinned: Boolean)

    /** Pins exactly the given chats: every other chat group is unpinned. */
    suspend fun updatePinned(uuids: List<String>): Int

    /** Mutes exactly the given chats: every other chat group is unmuted. */
    suspend fun updateMuted(uuids: List<String>): Int

    suspend fun deleteMessagesByChatGroup(uuid: String)

    suspend fun deleteMembersByChatGroup(uuid: String)

    suspend fun getGroupsByUser(uuid: String): List<ChatThread>

    suspend fun updateNotificationAt(uuid: String, time: Instant)

    suspend fun updateSyncedAt(a: String, b: Instant)

    suspend fun updateName(uuid: String, name: String?, description: String?)

    suspend fun updateThreads(items: ArrayList<ChatGroup>)

    suspend fun saveThreads(groups: ArrayList<ChatGroup>)

    /**
     * Conversations as the server lists them: rows not stored yet are inserted, and every row is
     * then updated, so the stored ones take the new values. Their local flags stay.
     */
    suspend fun saveGroups(groups: List<ChatGroup>) {
        saveThreads(ArrayList(groups))
        updateThreads(ArrayList(groups))
    }

    fun observeJoinedGroups(ids: List<String>, userId: String): Flow<List<ChatHeader>>

    /** The chat group with its last message, thread parent, sender, avatar state and members. */
    suspend fun getChatHeader(uuid: String): ChatHeader?

    /** The chat group as [getChatHeader] reads it, read again with each change that [observeGroup] sees. */
    fun observeChat(uuid: String): Flow<ChatHeader?> = observeGroup(uuid).map { getChatHeader(uuid) }

    // thread
    suspend fun saveRequest(thread: ChatRequest) {
        // -1 means the insert was ignored, so the existing row is updated instead
        if (insertRequest(thread) == -1L)
            updateRequest(thread)
    }

    suspend fun insertRequest(thread: ChatRequest): Long

    suspend fun updateRequest(thread: ChatRequest)

    // message
    suspend fun syncMessages(rid: String, uuid: Collection<String>)

    suspend fun syncGroups(
        e: String,
        value: Set<String>
    ) {
        // This keeps each syncMessages call to at most 500 keys, which stays under SQLite's limit
        // on bound parameters. For example, 1200 keys run as 500, 500 and 200.
        value.chunked(500).forEach { kid -> syncMessages(e, kid) }
    }

    fun observeMessage(id: String): Flow<ChatMessageGroup?>

    suspend fun getMessage(uuid: String): ChatMessageGroup?

    suspend fun getLatestMessages(uuid: String): List<MessageWithFiles>

    suspend fun findConversation(uuid: String): ChatConversation?

    suspend fun getConversations(uuid: HashSet<String>): List<ChatThread>

    suspend fun insertMessages(vararg chats: ChatMessage): LongArray

    suspend fun updateMessages(vararg chats: ChatMessage)

    /**
     * Each insertMessages result lines up by index with messages. A -1 means that message already
     * had a row, so only those are passed to updateMessages. A constraint failure is logged and
     * rethrown, so the caller still sees it.
     */
    suspend fun saveMessages(vararg messages: ChatMessage) {
        try {
            val ids = insertMessages(*messages)
            val failed = ArrayList<ChatMessage>()

            for (i in ids.indices)
                if (ids[i] == -1L)
                    failed.add(messages[i])

            if (failed.isNotEmpty())
                updateMessages(*failed.toTypedArray())
        } catch (e: SQLiteConstraintException) {
            Logger2.recordException(e)
            throw e
        }
    }

    suspend fun insertDeliveryReceipts(vararg deliveries: MessageDelivery): LongArray

    suspend fun insertReadReceipts(vararg reads: MessageRead): LongArray

    suspend fun insertFiles(vararg files: FileAttachment)

    /** Marks a message file as stored on the device, or not. */
    suspend fun updateDownloaded(uuid: String, downloaded: Boolean)

    suspend fun updateLastMessage(chatId: String, messageId: String, content: String, from: String, time: Instant)

    /**
     * The order matters. Stored messages are cleared only when successful is true, so a failed
     * fetch keeps them. Rows tied to uuid are removed by deleteMembersByChatGroup before
     * insertMembers writes the entries.
     */
    suspend fun saveChatDetails(
        uuid: String,
        messages: List<MessageBundle>,
        entries: List<ChatGroupMember>,
        timestamp: Instant?,
        successful: Boolean
    ) {
        if (successful)
            deleteMessagesByChatGroup(uuid)

        applyMessageUpdates(messages)
        // A null timestamp leaves the stored retry time as it was.
        if (timestamp != null)
            updateSyncedAt(uuid, timestamp)

        deleteMembersByChatGroup(uuid)
        insertMembers(entries)
    }

    /**
     * Messages are upserted before their deliveries, reads, files and reactions are written.
     */
    suspend fun applyMessageUpdates(list: List<MessageBundle>) {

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

        saveMessages(*m.toTypedArray())

        insertDeliveryReceipts(*de.toTypedArray())
        insertReadReceipts(*re.toTypedArray())
        insertFiles(*ma.toTypedArray())

        // reactions of these messages are replaced
        deleteGroups(*ids.toTypedArray())
        saveReactions(r)

        // Only the newest message by time updates the summary. On equal times, maxByOrNull keeps
        // the first one in the list.
        val latest = m.maxByOrNull { it.time.toEpochMilli() } ?: return

        updateLastMessage(
            latest.chatId, latest.uuid, latest.content,
            latest.from, latest.time
        )

        // Only the chat of that newest message gets a new retry delay, even when the list holds
        // messages of other chats.
        clearGroup(latest.chatId)
    }

    // reaction
    suspend fun deleteGroups(vararg rid: String)

    suspend fun saveReactions(reactions: List<Reaction>)

    /**
     * The old reactions are marked first, so the new list replaces them instead of being added to
     * them.
     */
    suspend fun replaceReactions(messageId: String, reactions: List<Reaction>) {
        deleteGroups(messageId)
        saveReactions(reactions)
    }

    // group
    suspend fun getGroup(uuid: String): ChatThread?

    fun observeGroup(uuid: String): Flow<ChatThread?>

    fun observeJoinableChannels(uuid: String): Flow<List<ChatThread>>

    suspend fun replaceMembers(chatId: String, members: ArrayList<ChatGroupMember>)

    suspend fun insertGroupMembers(vararg group: ChatGroupBasic): List<Long>

    suspend fun updateGroupMembers(vararg got: ChatGroupBasic)

    suspend fun insertMembers(reactions: List<ChatGroupMember>)

    suspend fun deleteByMemberAndChat(memberUuid: String, chatGroupUuid: String)

    suspend fun deleteMembersByChatGroups(e: List<String>)

    suspend fun saveGroupMembers(entries: List<String>) {
        // Batches of at most 500 ids. For example, 1001 ids run as 500, 500 and 1.
        entries.chunked(500).forEach { kid: List<String> -> deleteMembersByChatGroups(kid) }
    }

    /**
     * Group rows are written first, then saveGroupMembers runs over every group id, and then all
     * members are inserted.
     */
    suspend fun saveMembers(group: List<ChatGroupMembers>) {
        val array: ArrayList<String> = mutableListOf<String>() as ArrayList<String>
        val map: ArrayList<ChatGroupBasic> = mutableListOf<ChatGroupBasic>() as ArrayList<ChatGroupBasic>
        val map2: ArrayList<ChatGroupMember> = mutableListOf<ChatGroupMember>() as ArrayList<ChatGroupMember>

        for (value: ChatGroupMembers in group) {
            array.add(value.group.uuid)
            map.add(value.group)
            map2.addAll(value.members)
        }

        // The results line up by index with map, which is why map[i] below is the group whose
        // insert was ignored.
        var count_gb: List<Long> = insertGroupMembers(*map.toTypedArray())
        var array2: ArrayList<ChatGroupBasic> = mutableListOf<ChatGroupBasic>() as ArrayList<ChatGroupBasic>

        // -1 means the insert was ignored, so those rows are updated instead
        for (i in count_gb.indices)
            if (count_gb[i] == -1L)
                array2.add(map[i])

        if (array2.isNotEmpty())
            updateGroupMembers(*array2.toTypedArray())

        saveGroupMembers(array)

        insertMembers(map2)
    }

    suspend fun insertThreads(states: List<ChatGroupState>): List<Long>

    suspend fun saveContacts(items: ArrayList<ChatGroupState>)

    suspend fun saveMessageList(group: ArrayList<ChatGroupState>)  {
        // Each result lines up by index with group. Only states whose result is -1 are upserted.
        var count: List<Long> = insertThreads(group)
        var array: ArrayList<ChatGroupState> = mutableListOf<ChatGroupState>() as ArrayList<ChatGroupState>

        for (i in count.indices)
            if (count[i] == -1L)
                array.add(group[i])

        // Nothing is written when no state returned -1.
        if (array.isEmpty())
            return

        saveContacts(array)
    }

    // send_list
    suspend fun insertAvatar(request: ChatGroupState)

    suspend fun insertGroupBasics(requests: List<ChatGroupBasic>)
}
