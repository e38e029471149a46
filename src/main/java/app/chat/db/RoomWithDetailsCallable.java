/*
 * Reads chat threads from one Room query and wraps each in a ChatHeader together with its last
 * message, message group, sender, group state and member list. call opens a transaction, then
 * walks the cursor twice. The first pass puts every key a row refers to into six maps. The DAO's
 * fetch methods then fill those maps in. The second pass rebuilds each ChatThread exactly as the
 * plain list callables do and attaches the related rows looked up by the same keys. The
 * transaction is marked successful only after all rows are built and ended in a finally block. The
 * statement is released in finalize, not in call.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.chat.contact.ChatContact;
import app.chat.contact.ChatGroupState;
import app.chat.contact.ChatHeader;
import app.chat.contact.ChatThread;
import app.chat.message.ChatMessageGroup;
import app.chat.message.MessageWithGroup;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads chat threads together with their related rows inside one transaction.
 */
public final class RoomWithDetailsCallable implements Callable {
    /**
     * Provides the database and the fetch methods that fill the related-row maps.
     */
    public final ChatDao dao;
    /**
     * Kept open across calls and released only by finalize.
     */
    public final RoomSQLiteQuery statement;

    public RoomWithDetailsCallable(ChatDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns an ArrayList of ChatHeader, one per row in cursor order; a query with no rows gives
     * an empty list, and the transaction still ends successfully.
     */
    @Override
    public final Object call() {
        ChatDao dao = this.dao;
        RoomDatabase database = dao.__db;
        // Started before the query so the thread rows and the six follow-up fetches run inside one
        // transaction; the outer finally always ends it.
        database.beginTransaction();
        try {
            // Passes true as Room's maybeCopy flag, where the plain list callables pass false.
            Cursor cursor = DBUtil.query(database, statement, true);
            ArrayList<ChatHeader> list;
            try {
                // Each lookup throws IllegalArgumentException when its column is absent, which
                // reaches the outer finally and ends the transaction without success.
                int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int createdByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_by");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_private");
                int isJoinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_joined");
                int isMutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_muted");
                int isPinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
                int isMarkedUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_marked_unread");
                int integrationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "integration_type");
                int integrationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "integration_number");
                int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_archived");
                int lastMessageUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_uuid");
                int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message");
                int lastMessageAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_at");
                int lastMessageFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_from");
                int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
                int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
                int notificationAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification_at");
                // Every map starts with its keys mapped to null and is filled in by a fetch call.
                // Because keys merge, two threads sharing a key need only one entry.
                ArrayMap<String, ChatMessageGroup> lastMessages = new ArrayMap<>();
                ArrayMap<String, MessageWithGroup> messageGroups = new ArrayMap<>();
                ArrayMap<String, ChatContact> threadContacts = new ArrayMap<>();
                ArrayMap<String, ChatContact> senders = new ArrayMap<>();
                ArrayMap<String, ChatGroupState> groupStates = new ArrayMap<>();
                // Member lists are created empty during the first pass, so each non-null thread
                // uuid maps to a list, not null, before fetchGroupMembers runs.
                ArrayMap<String, ArrayList<ChatContact>> groupMembers = new ArrayMap<>();
                // First pass: collect the keys of all related rows.
                while (cursor.moveToNext()) {
                    // Only the last message (by last_message_uuid) and the sender (by
                    // last_message_from) use their own keys; the other four maps are keyed by the
                    // thread uuid.
                    String lastMessageKey = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                    if (lastMessageKey != null) {
                        lastMessages.put(lastMessageKey, null);
                    }
                    String messageGroupKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    if (messageGroupKey != null) {
                        messageGroups.put(messageGroupKey, null);
                    }
                    String contactKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    if (contactKey != null) {
                        threadContacts.put(contactKey, null);
                    }
                    String senderKey = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                    if (senderKey != null) {
                        senders.put(senderKey, null);
                    }
                    String groupStateKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    if (groupStateKey != null) {
                        groupStates.put(groupStateKey, null);
                    }
                    String membersKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    // The containsKey check keeps the first list when a uuid repeats; the other
                    // maps just store the same null again.
                    if (membersKey != null && !groupMembers.containsKey(membersKey)) {
                        groupMembers.put(membersKey, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the second pass walks the same rows; without
                // it moveToNext would return false at once and the result would be empty.
                cursor.moveToPosition(-1);
                // Fill the collected maps from their tables.
                dao.fetchMessages(lastMessages);
                dao.fetchMessagesWithGroup(messageGroups);
                // The same contact fetch runs twice into separate maps, once keyed by thread uuid
                // and once by sender key.
                dao.fetchContacts(threadContacts);
                dao.fetchContacts(senders);
                dao.fetchAvatars(groupStates);
                dao.fetchGroupMembers(groupMembers);
                // getCount does not depend on cursor position, so the rewind leaves this presize
                // correct.
                list = new ArrayList<>(cursor.getCount());
                // Second pass: build each thread and attach its related rows.
                while (cursor.moveToNext()) {
                    // Same per-row conversion as the list callables: NULL text and timestamps
                    // become null, epoch milliseconds become Instants, and nonzero flags become
                    // true.
                    String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                    String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                    String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                    Long createdAtMillis = cursor.isNull(createdAtIndex) ? null : cursor.getLong(createdAtIndex);
                    Instant createdAt = createdAtMillis == null ? null : Instant.ofEpochMilli(createdAtMillis);
                    Long updatedAtMillis = cursor.isNull(updatedAtIndex) ? null : cursor.getLong(updatedAtIndex);
                    Instant updatedAt = updatedAtMillis == null ? null : Instant.ofEpochMilli(updatedAtMillis);
                    boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                    boolean isJoined = cursor.getInt(isJoinedIndex) != 0;
                    boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                    boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
                    boolean isMarkedUnread = cursor.getInt(isMarkedUnreadIndex) != 0;
                    String integrationType = cursor.isNull(integrationTypeIndex) ? null : cursor.getString(integrationTypeIndex);
                    String integrationNumber = cursor.isNull(integrationNumberIndex) ? null : cursor.getString(integrationNumberIndex);
                    boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                    // Sixteen columns go through the constructor; the last message, unread, sync
                    // and notification fields are set just after.
                    ChatThread thread = new ChatThread(uuid, userUuid, type, name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, isPinned, isMarkedUnread, integrationType, integrationNumber, isArchived);
                    thread.lastMessageUuid = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                    thread.lastMessage = cursor.isNull(lastMessageIndex) ? null : cursor.getString(lastMessageIndex);
                    Long lastMessageAtMillis = cursor.isNull(lastMessageAtIndex) ? null : cursor.getLong(lastMessageAtIndex);
                    thread.lastMessageAt = lastMessageAtMillis == null ? null : Instant.ofEpochMilli(lastMessageAtMillis);
                    thread.lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                    thread.unreadCount = cursor.isNull(unreadCountIndex) ? null : cursor.getInt(unreadCountIndex);
                    Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : cursor.getLong(syncedAtIndex);
                    thread.syncedAt = syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis);
                    Long notificationAtMillis = cursor.isNull(notificationAtIndex) ? null : cursor.getLong(notificationAtIndex);
                    thread.notificationAt = notificationAtMillis == null ? null : Instant.ofEpochMilli(notificationAtMillis);
                    // Keys are re-read from the current row exactly as in the first pass, so each
                    // lookup uses a key already in its map; a NULL key gives null for that related
                    // row.
                    String lastMessageKey = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                    ChatMessageGroup lastMessage = lastMessageKey != null ? lastMessages.get(lastMessageKey) : null;
                    String messageGroupKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    MessageWithGroup messageGroup = messageGroupKey != null ? messageGroups.get(messageGroupKey) : null;
                    String contactKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    if (contactKey != null) {
                        threadContacts.get(contactKey);
                    }
                    String senderKey = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                    ChatContact sender = senderKey != null ? senders.get(senderKey) : null;
                    String groupStateKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    ChatGroupState groupState = groupStateKey != null ? groupStates.get(groupStateKey) : null;
                    String membersKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    // A thread with a NULL uuid gets a fresh empty list. Rows sharing a uuid get
                    // the same list object from groupMembers.
                    ArrayList<ChatContact> members = membersKey != null ? groupMembers.get(membersKey) : new ArrayList<>();
                    // The thread and four related rows go through the constructor; members is set
                    // afterward as a field.
                    ChatHeader chatHeader = new ChatHeader(thread, lastMessage, messageGroup, sender, groupState);
                    chatHeader.members = members;
                    list.add(chatHeader);
                }
                // Reached only after every row was built; if anything earlier throws,
                // endTransaction runs without this mark and the transaction is rolled back.
                database.setTransactionSuccessful();
            } finally {
                // Closes the cursor before the list is returned or an exception escapes, and
                // before the transaction ends.
                cursor.close();
            }
            // Returning inside the outer try means endTransaction still runs after the result is
            // chosen.
            return list;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Releases the statement when the garbage collector finalizes this object, so repeated calls
     * can reuse the query until then.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
