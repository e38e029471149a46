/*
 * Room data-access implementation for a chat store that maps the RecordDao suspend contract onto
 * SQLite work over groups, contacts, messages, members, receipts, files, reactions and group
 * avatars. Writes go through insert or update adapters or shared prepared statements wrapped in
 * callables run by CoroutinesRoom.execute, while multi-step writes run RecordDao's default bodies
 * inside RoomDatabase.withTransaction. Reads bind a RoomSQLiteQuery and hand it to a loader, or,
 * for relations, use the public fetch methods: a parent cursor is scanned once to collect keys,
 * each fetch method fills a key-to-value map with one IN query, and a second scan assembles the
 * result objects. Observing methods return Flows that re-run their loader when any listed table
 * changes.
 */
package app.chat.db;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.collection.ArrayMap;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.chat.contact.ChatContact;
import app.chat.contact.ChatConversation;
import app.chat.contact.ChatGroup;
import app.chat.contact.ChatGroupState;
import app.chat.contact.ChatHeader;
import app.chat.contact.ChatGroupBasic;
import app.chat.contact.ChatGroupMember;
import app.chat.contact.ChatRequest;
import app.chat.contact.ChatThread;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageGroup;
import app.chat.message.MessageBundle;
import app.chat.message.FileAttachment;
import app.chat.message.MessageDelivery;
import app.chat.message.MessageRead;
import app.chat.message.MessageWithGroup;
import app.chat.message.QuotedChatMessage;
import app.chat.message.Reaction;
import androidx.room.util.RelationUtil;
import kotlin.jvm.functions.Function1;

import java.time.Instant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds one adapter or shared statement per write operation, all built once against the same
 * RoomDatabase; read queries are built per call instead, because their placeholder counts and
 * bound values change from call to call.
 */
public final class ChatDao implements RecordDao {
    /**
     * Database that every adapter, statement and query in this class is bound to; the fetch
     * methods query it directly on the calling thread, and in this class they are reached from the
     * getConversation and getMessage callables and from each other.
     */
    public final RoomDatabase __db;
    /**
     * Insertion adapters. The calls below hand them single entities, arrays, lists and iterables,
     * either directly inside a transaction or through EntityWriteCallable.
     */
    public final ChatGroupBasicInsertAdapter __insertionAdapterOfChatRequest;
    public final ChatGroupInsertAdapter __insertionAdapterOfChatThread;
    public final ContactInsertionAdapter __insertionAdapterOfChatContact;
    public final ChatMessageInsertAdapter __insertionAdapterOfChatMessage;
    public final ChatMessageFileInsertAdapter __insertionAdapterOfFileAttachment;
    public final ChatGroupSimpleInsertAdapter __insertionAdapterOfChatGroupBasic;
    public final DeliveryReceiptInsertAdapter __insertionAdapterOfMessageDelivery;
    public final MessageReadInsertAdapter __insertionAdapterOfMessageRead;
    public final MessageReactionUpsertAdapter __insertionAdapterOfReaction;
    public final ChatGroupMemberInsertAdapter __insertionAdapterOfChatGroupMember;
    public final ChatGroupAvatarUpsertAdapter __insertionAdapterOfChatGroupAvatar;
    /**
     * Update adapters, used only through EntityWriteCallable by updateThreads, updateMessages,
     * updateGroupMembers and updateRequest.
     */
    public final ChatGroupUpdateAdapter __updateAdapterOfChatThread;
    public final ChatMessageUpdateAdapter __updateAdapterOfChatMessage;
    public final ChatGroupPartialUpdateAdapter __updateAdapterOfChatGroupMembers;
    public final ChatGroupNameUpdateAdapter __updateAdapterOfChatRequest;
    /**
     * Shared prepared statements: each holds one compiled statement that acquire hands out and
     * release returns, so code that acquires one directly, as deleteById and replaceMembers do,
     * releases it in a finally block.
     */
    public final UpdateGroupMutedStatement __preparedStmtOfSetChatMuted;
    public final UpdateGroupPinnedStatement __preparedStmtOfSetChatPinned;
    public final UpdateGroupMarkedUnreadStatement __preparedStmtOfSetChatMarkedUnread;
    public final UpdateGroupArchivedStatement __preparedStmtOfSetChatArchived;
    public final UpdateGroupJoinedStatement __preparedStmtOfSetChatJoined;
    public final DeleteGroupStatement __preparedStmtOfDeleteById;
    public final DeleteGroupMembersStatement __preparedStmtOfDeleteByChatGroup;
    public final DeleteGroupMemberStatement __preparedStmtOfDeleteByMemberAndChat;
    public final UpdateGroupSyncedAtStatement __preparedStmtOfUpdateSyncedAt;
    public final UpdateGroupNotificationAtStatement __preparedStmtOfUpdateNotificationAt;
    public final UpdateGroupNameStatement __preparedStmtOfUpdateName;
    public final UpdateGroupLastMessageStatement __preparedStmtOfUpdateLastMessage;
    public final UpdateGroupFirstMessageAtStatement __preparedStmtOfUpdateFirstMessageAt;
    public final UpdateGroupUnreadCountStatement __preparedStmtOfUpdateUnreadCount;
    /**
     * The _1 suffix separates this DeleteMessageStatement from the like-named DeleteGroupStatement
     * field above; the same holds for the DeleteGroupMessagesStatement field on the next line.
     */
    public final DeleteMessageStatement __preparedStmtOfDeleteById_1;
    public final DeleteGroupMessagesStatement __preparedStmtOfDeleteByChatGroup_1;
    public final MarkGroupMessagesReadStatement __preparedStmtOfMarkAllAsRead;
    public final UpdateFileDownloadedStatement __preparedStmtOfUpdateDownloaded;
    public final DeleteReactionStatement __preparedStmtOfDeleteByEmojiAndActor;

    /**
     * Builds every adapter and statement up front from the given database; the numeric second
     * argument is passed through as written, 1 for the insert-style adapters and 0 for the update
     * and delete ones.
     */
    public ChatDao(RoomDatabase db) {
        __db = db;
        __insertionAdapterOfChatRequest = new ChatGroupBasicInsertAdapter(db, 1);
        __insertionAdapterOfChatThread = new ChatGroupInsertAdapter(db, 1);
        __insertionAdapterOfChatContact = new ContactInsertionAdapter(db, 1);
        __insertionAdapterOfChatMessage = new ChatMessageInsertAdapter(db, 1);
        __insertionAdapterOfFileAttachment = new ChatMessageFileInsertAdapter(db, 1);
        __insertionAdapterOfChatGroupBasic = new ChatGroupSimpleInsertAdapter(db, 1);
        __insertionAdapterOfMessageDelivery = new DeliveryReceiptInsertAdapter(db, 1);
        __insertionAdapterOfMessageRead = new MessageReadInsertAdapter(db, 1);
        __insertionAdapterOfReaction = new MessageReactionUpsertAdapter(db, 1);
        __insertionAdapterOfChatGroupMember = new ChatGroupMemberInsertAdapter(db, 1);
        __insertionAdapterOfChatGroupAvatar = new ChatGroupAvatarUpsertAdapter(db, 1);
        new ChatGroupDeleteAdapter(db, 0);
        new ChatMessageDeleteAdapter(db, 0);
        __updateAdapterOfChatThread = new ChatGroupUpdateAdapter(db, 0);
        __updateAdapterOfChatMessage = new ChatMessageUpdateAdapter(db, 0);
        __updateAdapterOfChatGroupMembers = new ChatGroupPartialUpdateAdapter(db, 0);
        __updateAdapterOfChatRequest = new ChatGroupNameUpdateAdapter(db, 0);
        __preparedStmtOfSetChatMuted = new UpdateGroupMutedStatement(db);
        __preparedStmtOfSetChatPinned = new UpdateGroupPinnedStatement(db);
        __preparedStmtOfSetChatMarkedUnread = new UpdateGroupMarkedUnreadStatement(db);
        __preparedStmtOfSetChatArchived = new UpdateGroupArchivedStatement(db);
        __preparedStmtOfSetChatJoined = new UpdateGroupJoinedStatement(db);
        new DeleteAllGroupsStatement(db);
        __preparedStmtOfDeleteById = new DeleteGroupStatement(db);
        __preparedStmtOfDeleteByChatGroup = new DeleteGroupMembersStatement(db);
        __preparedStmtOfDeleteByMemberAndChat = new DeleteGroupMemberStatement(db);
        __preparedStmtOfUpdateSyncedAt = new UpdateGroupSyncedAtStatement(db);
        __preparedStmtOfUpdateNotificationAt = new UpdateGroupNotificationAtStatement(db);
        __preparedStmtOfUpdateName = new UpdateGroupNameStatement(db);
        __preparedStmtOfUpdateLastMessage = new UpdateGroupLastMessageStatement(db);
        __preparedStmtOfUpdateFirstMessageAt = new UpdateGroupFirstMessageAtStatement(db);
        __preparedStmtOfUpdateUnreadCount = new UpdateGroupUnreadCountStatement(db);
        __preparedStmtOfDeleteById_1 = new DeleteMessageStatement(db);
        __preparedStmtOfDeleteByChatGroup_1 = new DeleteGroupMessagesStatement(db);
        __preparedStmtOfMarkAllAsRead = new MarkGroupMessagesReadStatement(db);
        __preparedStmtOfUpdateDownloaded = new UpdateFileDownloadedStatement(db);
        __preparedStmtOfDeleteByEmojiAndActor = new DeleteReactionStatement(db);
    }

    /**
     * Wraps the request and the ChatRequest insertion adapter in a callable; true makes
     * CoroutinesRoom run it on Room's transaction executor, and the suspend result returns through
     * the continuation.
     */
    @Override
    public final Object insertRequest(ChatRequest request, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfChatRequest, request);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Fills pre-seeded lists: the caller maps each message uuid to an empty list, and every
     * delivery row whose chat_message_uuid is a key is appended to that key's list. Keys with no
     * rows keep their empty list and rows for keys not in the map are skipped. Example: keys {m1,
     * m2} with receipts r1 and r2 for m1 end as m1 -> [r1, r2], m2 -> [].
     */
    public final void fetchDeliveryReceipts(ArrayMap<String, ArrayList<MessageDelivery>> map) {
        Set<String> keySet = map.keySet();
        // Nothing to look up, so no query is acquired and the map is left as it is.
        if (keySet.isEmpty()) {
            return;
        }
        // Key sets above SQLite's bind-variable limit are fetched in batches
        if (map.size() > 999) {
            // RelationUtil splits the map into chunks of at most 999 keys and passes each chunk to
            // the function object, so 2500 keys become chunks of 999, 999 and 502. The true flag
            // is passed with list-valued maps in this class and false with single-valued ones.
            RelationUtil.recursiveFetchArrayMap(map, true, new ChatStoreTwoWayAltFunction(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`chat_message_uuid`,`contact_uuid`,`time` FROM `chat_message_delivery_receipts` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        // Appends one ? per key, comma separated, so 3 keys give IN (?,?,?); acquire gets the same
        // count so every placeholder has a bind slot.
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        // SQLite bind indexes start at 1, not 0.
        int argIndex = 1;
        for (String key : keySet) {
            // A null key is bound as NULL, which an IN comparison does not match, so it only fills
            // its slot.
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            // getColumnIndex returns -1 when the column is absent; the method then adds nothing,
            // and the finally block still closes the cursor.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "chat_message_uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null) {
                    ArrayList<MessageDelivery> list = map.get(key);
                    if (list != null) {
                        // Columns are read by position in the SELECT list: 0 id, 1
                        // chat_message_uuid, 2 contact_uuid, 3 time.
                        int id = cursor.getInt(0);
                        String messageUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        String contactUuid = cursor.isNull(2) ? null : cursor.getString(2);
                        // time is stored as epoch milliseconds, so 1500 becomes a Date 1.5 seconds
                        // after the epoch; SQL NULL stays null.
                        Date time = cursor.isNull(3) ? null : new Date(cursor.getLong(3));
                        list.add(new MessageDelivery(id, messageUuid, contactUuid, time));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object insertGroupMembers(ChatGroupBasic[] items, Continuation continuation) {
        InsertGroupsCallable callable = new InsertGroupsCallable(this, items);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Same list-filling pattern as the delivery lookup, over chat_message_files keyed by
     * chat_message_uuid: a message with three attachment rows ends with three FileAttachment
     * entries, and one with none keeps its empty list.
     */
    public final void fetchFiles(ArrayMap<String, ArrayList<FileAttachment>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, new ChatStoreEventDispatchFunction(this, 2));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_message_uuid`,`index`,`name`,`content_type`,`size`,`metadata`,`downloaded` FROM `chat_message_files` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "chat_message_uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null) {
                    ArrayList<FileAttachment> list = map.get(key);
                    if (list != null) {
                        String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String messageUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        // index and size are read without a null check, so a NULL in either column
                        // comes back as 0 from the Android cursor.
                        int index = cursor.getInt(2);
                        String name = cursor.isNull(3) ? null : cursor.getString(3);
                        String contentType = cursor.isNull(4) ? null : cursor.getString(4);
                        long size = cursor.getLong(5);
                        String metadata = cursor.isNull(6) ? null : cursor.getString(6);
                        FileAttachment file = new FileAttachment(uuid, messageUuid, index, name, contentType, size, metadata);
                        // The downloaded column at position 7 is not a constructor argument; it is
                        // set afterwards on the pending field, and any non-zero value reads as
                        // true.
                        file.pending = cursor.getInt(7) != 0;
                        list.add(file);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object insertMessages(ChatMessage[] messages, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfChatMessage, messages);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Groups chat_message_reactions rows into the list pre-seeded for each message uuid, as
     * fetchMessages, fetchGroupMessages and getMessage seed them, so a message with two reactions
     * gets two Reaction entries.
     */
    public final void fetchReactions(ArrayMap<String, ArrayList<Reaction>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, new ChatStoreEventFunction(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_message_uuid`,`chat_contact_uuid`,`content`,`time` FROM `chat_message_reactions` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "chat_message_uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null) {
                    ArrayList<Reaction> list = map.get(key);
                    if (list != null) {
                        String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String messageUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        String contactUuid = cursor.isNull(2) ? null : cursor.getString(2);
                        String content = cursor.isNull(3) ? null : cursor.getString(3);
                        // Epoch milliseconds become a Date; a NULL time stays null.
                        Date time = cursor.isNull(4) ? null : new Date(cursor.getLong(4));
                        list.add(new Reaction(uuid, messageUuid, contactUuid, content, time));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the list through the group-avatar insertion adapter, the same adapter insertAvatar
     * and saveContacts use, on the transaction executor.
     */
    @Override
    public final Object insertThreads(List list, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfChatGroupAvatar, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Mirror of fetchDeliveryReceipts over chat_message_read_receipts: same four columns, same
     * per-message list filling, building MessageRead instead of MessageDelivery.
     */
    public final void fetchReadReceipts(ArrayMap<String, ArrayList<MessageRead>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, new ChatStoreTwoWayAltFunction(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`chat_message_uuid`,`contact_uuid`,`time` FROM `chat_message_read_receipts` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "chat_message_uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null) {
                    ArrayList<MessageRead> list = map.get(key);
                    if (list != null) {
                        int id = cursor.getInt(0);
                        String messageUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        String contactUuid = cursor.isNull(2) ? null : cursor.getString(2);
                        Date time = cursor.isNull(3) ? null : new Date(cursor.getLong(3));
                        list.add(new MessageRead(id, messageUuid, contactUuid, time));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The callable opens its own transaction so the whole list is inserted atomically: if one row
     * throws, endTransaction runs without setTransactionSuccessful and none of the list is kept.
     */
    @Override
    public final Object insertGroupBasics(List<ChatGroupBasic> items, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ChatDao dao = ChatDao.this;
                RoomDatabase db = dao.__db;
                db.beginTransaction();
                try {
                    dao.__insertionAdapterOfChatGroupBasic.insert((List) items);
                    db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value a Kotlin suspend function returns when it
                    // produces nothing.
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Replaces each null value with the ChatMessageGroup for that message uuid, loading every
     * relation in bulk: one scan collects the keys of groups, senders, quoted messages and the
     * per-message lists, each fetch method fills its map with one query, chunked above 999 keys,
     * and a second scan assembles the results. Uuids with no message row keep their null value.
     */
    public final void fetchMessages(ArrayMap<String, ChatMessageGroup> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, new ChatStoreEventDispatchFunction(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, true);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            if (keyIndex == -1) {
                return;
            }
            // Placeholder maps: single-valued relations start as key -> null and list relations as
            // key -> empty list, because the fetch methods only fill keys that are already
            // present.
            ArrayMap<String, ChatThread> groups = new ArrayMap<>();
            ArrayMap<String, ChatContact> senders = new ArrayMap<>();
            ArrayMap<String, QuotedChatMessage> replies = new ArrayMap<>();
            ArrayMap<String, ArrayList<MessageDelivery>> deliveryReceipts = new ArrayMap<>();
            ArrayMap<String, ArrayList<MessageRead>> readReceipts = new ArrayMap<>();
            ArrayMap<String, ArrayList<FileAttachment>> files = new ArrayMap<>();
            ArrayMap<String, ArrayList<Reaction>> reactions = new ArrayMap<>();
            // Example: rows m1 (group g1, from c1) and m2 (group g1, from c1, reply_to m1) leave
            // groups {g1}, senders {c1}, replies {m1} and four lists each keyed m1 and m2, so each
            // relation costs one query whatever the row count.
            while (cursor.moveToNext()) {
                String groupKey = cursor.isNull(1) ? null : cursor.getString(1);
                if (groupKey != null) {
                    groups.put(groupKey, null);
                }
                String fromKey = cursor.isNull(2) ? null : cursor.getString(2);
                if (fromKey != null) {
                    senders.put(fromKey, null);
                }
                String replyKey = cursor.isNull(9) ? null : cursor.getString(9);
                if (replyKey != null) {
                    replies.put(replyKey, null);
                }
                String uuidKey = cursor.isNull(0) ? null : cursor.getString(0);
                // containsKey keeps the first list for a repeated uuid instead of replacing it
                // with a new one.
                if (uuidKey != null && !deliveryReceipts.containsKey(uuidKey)) {
                    deliveryReceipts.put(uuidKey, new ArrayList<>());
                }
                if (uuidKey != null && !readReceipts.containsKey(uuidKey)) {
                    readReceipts.put(uuidKey, new ArrayList<>());
                }
                if (uuidKey != null && !files.containsKey(uuidKey)) {
                    files.put(uuidKey, new ArrayList<>());
                }
                if (uuidKey != null && !reactions.containsKey(uuidKey)) {
                    reactions.put(uuidKey, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the next moveToNext starts again at row 0.
            cursor.moveToPosition(-1);
            // All seven maps are filled before the second scan reads them; fetchQuotedMessages
            // runs its own group and contact lookups for the quoted rows.
            fetchGroups(groups);
            fetchContacts(senders);
            fetchQuotedMessages(replies);
            fetchDeliveryReceipts(deliveryReceipts);
            fetchReadReceipts(readReceipts);
            fetchFiles(files);
            fetchReactions(reactions);
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                // Only keys the caller asked for are written, and map.put overwrites the null
                // placeholder in place.
                if (key != null && map.containsKey(key)) {
                    String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                    String chatGroupUuid = cursor.isNull(1) ? null : cursor.getString(1);
                    String from = cursor.isNull(2) ? null : cursor.getString(2);
                    String to = cursor.isNull(3) ? null : cursor.getString(3);
                    String toType = cursor.isNull(4) ? null : cursor.getString(4);
                    String content = cursor.isNull(5) ? null : cursor.getString(5);
                    Instant time = cursor.isNull(6) ? null : Instant.ofEpochMilli(cursor.getLong(6));
                    Instant updatedAt = cursor.isNull(7) ? null : Instant.ofEpochMilli(cursor.getLong(7));
                    Instant deletedAt = cursor.isNull(8) ? null : Instant.ofEpochMilli(cursor.getLong(8));
                    String replyTo = cursor.isNull(9) ? null : cursor.getString(9);
                    int replyCount = cursor.getInt(10);
                    ChatMessage message = new ChatMessage(uuid, chatGroupUuid, from, to, toType, content, time, updatedAt, deletedAt, replyTo, replyCount);
                    // A related row that was not found is still null in its map, so group, sender
                    // or quote can be null even when the foreign key column is set.
                    ChatThread group = chatGroupUuid != null ? groups.get(chatGroupUuid) : null;
                    ChatContact sender = from != null ? senders.get(from) : null;
                    QuotedChatMessage reply = replyTo != null ? replies.get(replyTo) : null;
                    // A null message uuid had no list seeded for it, so it gets a fresh empty
                    // list.
                    ArrayList<MessageDelivery> deliveries = uuid != null ? deliveryReceipts.get(uuid) : new ArrayList<>();
                    ArrayList<MessageRead> reads = uuid != null ? readReceipts.get(uuid) : new ArrayList<>();
                    ArrayList<FileAttachment> attachments = uuid != null ? files.get(uuid) : new ArrayList<>();
                    ArrayList<Reaction> messageReactions = uuid != null ? reactions.get(uuid) : new ArrayList<>();
                    ChatMessageGroup details = new ChatMessageGroup(message);
                    details.chatGroup = group;
                    details.contact = sender;
                    details.quote = reply;
                    details.deliveries = deliveries;
                    details.reads = reads;
                    details.fileAttachments = attachments;
                    details.reactions = messageReactions;
                    map.put(key, details);
                }
            }
            return;
        } finally {
            cursor.close();
        }
    }

    /**
     * Hands the list to ChatGroupMembersDeleteByGroupCallable and runs it on the transaction
     * executor.
     */
    @Override
    public final Object deleteMembersByChatGroups(List list, Continuation continuation) {
        ChatGroupMembersDeleteByGroupCallable callable = new ChatGroupMembersDeleteByGroupCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Keyed by chat_group_uuid rather than message uuid: the caller maps each group uuid to an
     * empty list, and every message of that group is appended with the same relations
     * fetchMessages loads. Example: group g1 with messages m1, m2 and m3 ends as g1 -> [m1, m2,
     * m3] in cursor order, since the query has no ORDER BY.
     */
    public final void fetchGroupMessages(ArrayMap<String, ArrayList<ChatMessageGroup>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, new ChatStoreEventFunction(this, 2));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `chat_group_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, true);
        try {
            // The grouping key is the message's chat_group_uuid, so each row lands in its group's
            // list.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "chat_group_uuid");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap<String, ChatThread> groups = new ArrayMap<>();
            ArrayMap<String, ChatContact> senders = new ArrayMap<>();
            ArrayMap<String, QuotedChatMessage> replies = new ArrayMap<>();
            ArrayMap<String, ArrayList<MessageDelivery>> deliveryReceipts = new ArrayMap<>();
            ArrayMap<String, ArrayList<MessageRead>> readReceipts = new ArrayMap<>();
            ArrayMap<String, ArrayList<FileAttachment>> files = new ArrayMap<>();
            ArrayMap<String, ArrayList<Reaction>> reactions = new ArrayMap<>();
            while (cursor.moveToNext()) {
                String groupKey = cursor.isNull(1) ? null : cursor.getString(1);
                if (groupKey != null) {
                    groups.put(groupKey, null);
                }
                String fromKey = cursor.isNull(2) ? null : cursor.getString(2);
                if (fromKey != null) {
                    senders.put(fromKey, null);
                }
                String replyKey = cursor.isNull(9) ? null : cursor.getString(9);
                if (replyKey != null) {
                    replies.put(replyKey, null);
                }
                String uuidKey = cursor.isNull(0) ? null : cursor.getString(0);
                if (uuidKey != null && !deliveryReceipts.containsKey(uuidKey)) {
                    deliveryReceipts.put(uuidKey, new ArrayList<>());
                }
                if (uuidKey != null && !readReceipts.containsKey(uuidKey)) {
                    readReceipts.put(uuidKey, new ArrayList<>());
                }
                if (uuidKey != null && !files.containsKey(uuidKey)) {
                    files.put(uuidKey, new ArrayList<>());
                }
                if (uuidKey != null && !reactions.containsKey(uuidKey)) {
                    reactions.put(uuidKey, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            fetchGroups(groups);
            fetchContacts(senders);
            fetchQuotedMessages(replies);
            fetchDeliveryReceipts(deliveryReceipts);
            fetchReadReceipts(readReceipts);
            fetchFiles(files);
            fetchReactions(reactions);
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null) {
                    ArrayList<ChatMessageGroup> list = map.get(key);
                    if (list != null) {
                        String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String chatGroupUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        String from = cursor.isNull(2) ? null : cursor.getString(2);
                        String to = cursor.isNull(3) ? null : cursor.getString(3);
                        String toType = cursor.isNull(4) ? null : cursor.getString(4);
                        String content = cursor.isNull(5) ? null : cursor.getString(5);
                        Instant time = cursor.isNull(6) ? null : Instant.ofEpochMilli(cursor.getLong(6));
                        Instant updatedAt = cursor.isNull(7) ? null : Instant.ofEpochMilli(cursor.getLong(7));
                        Instant deletedAt = cursor.isNull(8) ? null : Instant.ofEpochMilli(cursor.getLong(8));
                        String replyTo = cursor.isNull(9) ? null : cursor.getString(9);
                        int replyCount = cursor.getInt(10);
                        ChatMessage message = new ChatMessage(uuid, chatGroupUuid, from, to, toType, content, time, updatedAt, deletedAt, replyTo, replyCount);
                        ChatThread group = chatGroupUuid != null ? groups.get(chatGroupUuid) : null;
                        ChatContact sender = from != null ? senders.get(from) : null;
                        QuotedChatMessage reply = replyTo != null ? replies.get(replyTo) : null;
                        ArrayList<MessageDelivery> deliveries = uuid != null ? deliveryReceipts.get(uuid) : new ArrayList<>();
                        ArrayList<MessageRead> reads = uuid != null ? readReceipts.get(uuid) : new ArrayList<>();
                        ArrayList<FileAttachment> attachments = uuid != null ? files.get(uuid) : new ArrayList<>();
                        ArrayList<Reaction> messageReactions = uuid != null ? reactions.get(uuid) : new ArrayList<>();
                        ChatMessageGroup details = new ChatMessageGroup(message);
                        details.chatGroup = group;
                        details.contact = sender;
                        details.quote = reply;
                        details.deliveries = deliveries;
                        details.reads = reads;
                        details.fileAttachments = attachments;
                        details.reactions = messageReactions;
                        list.add(details);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the statement held as __preparedStmtOfMarkAllAsRead with five arguments in the order
     * contactUuid, time, contactUuid, messageUuid, time; contactUuid and time each appear twice,
     * so this order has to match the statement's placeholders.
     */
    @Override
    public final Object updateReceiptTime(String messageUuid, String contactUuid, long time, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfMarkAllAsRead, contactUuid, time, contactUuid, messageUuid, time);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Fills key -> null entries with a QuotedChatMessage: the message row plus its group and
     * sender, without its own quote, receipts, files or reactions. Because a quote's quote is not
     * followed, a chain of replies loads one level per call, which keeps fetchMessages from
     * recursing.
     */
    public final void fetchQuotedMessages(ArrayMap<String, QuotedChatMessage> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, new ChatStoreTwoWayFunction(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, true);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap<String, ChatThread> groups = new ArrayMap<>();
            ArrayMap<String, ChatContact> senders = new ArrayMap<>();
            while (cursor.moveToNext()) {
                String groupKey = cursor.isNull(1) ? null : cursor.getString(1);
                if (groupKey != null) {
                    groups.put(groupKey, null);
                }
                String fromKey = cursor.isNull(2) ? null : cursor.getString(2);
                if (fromKey != null) {
                    senders.put(fromKey, null);
                }
            }
            cursor.moveToPosition(-1);
            fetchGroups(groups);
            fetchContacts(senders);
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                    String chatGroupUuid = cursor.isNull(1) ? null : cursor.getString(1);
                    String from = cursor.isNull(2) ? null : cursor.getString(2);
                    String to = cursor.isNull(3) ? null : cursor.getString(3);
                    String toType = cursor.isNull(4) ? null : cursor.getString(4);
                    String content = cursor.isNull(5) ? null : cursor.getString(5);
                    Instant time = cursor.isNull(6) ? null : Instant.ofEpochMilli(cursor.getLong(6));
                    Instant updatedAt = cursor.isNull(7) ? null : Instant.ofEpochMilli(cursor.getLong(7));
                    Instant deletedAt = cursor.isNull(8) ? null : Instant.ofEpochMilli(cursor.getLong(8));
                    String replyTo = cursor.isNull(9) ? null : cursor.getString(9);
                    int replyCount = cursor.getInt(10);
                    ChatMessage message = new ChatMessage(uuid, chatGroupUuid, from, to, toType, content, time, updatedAt, deletedAt, replyTo, replyCount);
                    ChatThread group = chatGroupUuid != null ? groups.get(chatGroupUuid) : null;
                    ChatContact sender = from != null ? senders.get(from) : null;
                    map.put(key, new QuotedChatMessage(message, group, sender));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes one message by uuid through the shared message-delete statement on the transaction
     * executor.
     */
    @Override
    public final Object deleteMessageById(String uuid, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfDeleteById_1, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * The lightest message loader: each requested uuid maps to its message and group only, with a
     * single nested fetchGroups call.
     */
    public final void fetchMessagesWithGroup(ArrayMap<String, MessageWithGroup> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, new ChatStoreDispatchFunction(1, this));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, true);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap<String, ChatThread> groups = new ArrayMap<>();
            while (cursor.moveToNext()) {
                String groupKey = cursor.isNull(1) ? null : cursor.getString(1);
                if (groupKey != null) {
                    groups.put(groupKey, null);
                }
            }
            cursor.moveToPosition(-1);
            fetchGroups(groups);
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                    String chatGroupUuid = cursor.isNull(1) ? null : cursor.getString(1);
                    String from = cursor.isNull(2) ? null : cursor.getString(2);
                    String to = cursor.isNull(3) ? null : cursor.getString(3);
                    String toType = cursor.isNull(4) ? null : cursor.getString(4);
                    String content = cursor.isNull(5) ? null : cursor.getString(5);
                    Instant time = cursor.isNull(6) ? null : Instant.ofEpochMilli(cursor.getLong(6));
                    Instant updatedAt = cursor.isNull(7) ? null : Instant.ofEpochMilli(cursor.getLong(7));
                    Instant deletedAt = cursor.isNull(8) ? null : Instant.ofEpochMilli(cursor.getLong(8));
                    String replyTo = cursor.isNull(9) ? null : cursor.getString(9);
                    int replyCount = cursor.getInt(10);
                    ChatMessage message = new ChatMessage(uuid, chatGroupUuid, from, to, toType, content, time, updatedAt, deletedAt, replyTo, replyCount);
                    ChatThread group = chatGroupUuid != null ? groups.get(chatGroupUuid) : null;
                    map.put(key, new MessageWithGroup(message, group));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs RecordDao's default saveReceipt body, which Kotlin places in DefaultImpls, inside
     * withTransaction, so every statement that body issues through this DAO commits or rolls back
     * together. The lambda's argument is the continuation withTransaction supplies, passed on as
     * the body's last parameter.
     */
    @Override
    public final Object saveReceipt(String messageUuid, String contactUuid, long time, Continuation<? super Unit> continuation) {
        Function1 task = transaction -> RecordDao.DefaultImpls.saveReceipt(this, messageUuid, contactUuid, time, (Continuation) transaction);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Writes the list through the group-avatar insertion adapter, as insertThreads does.
     */
    @Override
    public final Object saveContacts(ArrayList list, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfChatGroupAvatar, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Same withTransaction delegation as saveReceipt, for RecordDao's default saveGroups body.
     */
    @Override
    public final Object saveGroups(List<ChatGroup> list, Continuation<? super Unit> continuation) {
        Function1 task = transaction -> RecordDao.DefaultImpls.saveGroups(this, list, (Continuation) transaction);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Inserts the list through the ChatGroupInsertAdapter held as the ChatThread insertion
     * adapter.
     */
    @Override
    public final Object saveThreads(ArrayList list, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfChatThread, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Inserts one avatar inside its own transaction on the transaction executor; a failed insert
     * leaves nothing behind.
     */
    @Override
    public final Object insertAvatar(ChatGroupState avatar, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ChatDao dao = ChatDao.this;
                RoomDatabase db = dao.__db;
                db.beginTransaction();
                try {
                    dao.__insertionAdapterOfChatGroupAvatar.insert(avatar);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object replaceMembers(String chatGroupUuid, ArrayList list, Continuation continuation) {
        // The group's members are deleted and the new list inserted in one transaction.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // The statement is acquired and bound before the transaction opens and released in
                // the outer finally, so it returns to the shared pool even if beginTransaction or
                // the insert throws.
                SupportSQLiteStatement stmt = __preparedStmtOfDeleteByChatGroup.acquire();
                stmt.bindString(1, chatGroupUuid);
                try {
                    __db.beginTransaction();
                    try {
                        // If the member insert throws, endTransaction runs without
                        // setTransactionSuccessful, so the delete is rolled back and the old
                        // members stay.
                        stmt.executeUpdateDelete();
                        __insertionAdapterOfChatGroupMember.insert((Iterable) list);
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteByChatGroup.release(stmt);
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Flag setters pass the boolean first and the group uuid second; setChatMuted,
     * setChatMarkedUnread, setChatJoined and setChatPinned follow the same shape with their own
     * statements.
     */
    @Override
    public final Object setChatArchived(String uuid, boolean archived, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfSetChatArchived, archived, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatMuted(String uuid, boolean muted, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfSetChatMuted, muted, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Value first, group uuid last, the same order updateNotificationAt and clearNotificationAt
     * use.
     */
    @Override
    public final Object updateSyncedAt(String uuid, Instant syncedAt, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateSyncedAt, syncedAt, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateNotificationAt(String uuid, Instant notificationAt, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateNotificationAt, notificationAt, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatMarkedUnread(String uuid, boolean markedUnread, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfSetChatMarkedUnread, markedUnread, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatJoined(String uuid, boolean joined, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfSetChatJoined, joined, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Three arguments in the order name, description, group uuid.
     */
    @Override
    public final Object updateName(String uuid, String name, String description, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateName, name, description, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatPinned(String uuid, boolean pinned, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfSetChatPinned, pinned, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Copies the uuids into a new ArrayList before the callable runs, so later changes to the
     * caller's list do not change which groups are written.
     */
    @Override
    public final Object updatePinned(List<String> uuids, Continuation<? super Integer> continuation) {
        PinnedChatGroupsUpdateCallable callable = new PinnedChatGroupsUpdateCallable(this, new ArrayList(uuids));
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Same snapshot of the uuid list as updatePinned, handed to MutedChatGroupsUpdateCallable.
     */
    @Override
    public final Object updateMuted(List<String> uuids, Continuation<? super Integer> continuation) {
        MutedChatGroupsUpdateCallable callable = new MutedChatGroupsUpdateCallable(this, new ArrayList(uuids));
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Writes reactions through the reaction upsert adapter on the transaction executor.
     */
    @Override
    public final Object saveReactions(List list, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfReaction, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Passes the long count first and the group uuid second.
     */
    @Override
    public final Object updateUnreadCount(String uuid, long unreadCount, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateUnreadCount, unreadCount, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Updates the request through the ChatGroupNameUpdateAdapter held as the ChatRequest update
     * adapter.
     */
    @Override
    public final Object updateRequest(ChatRequest request, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __updateAdapterOfChatRequest, request);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Delegates RecordDao's default saveChatDetails, with all six arguments including force, to
     * run inside one withTransaction block.
     */
    @Override
    public final Object saveChatDetails(String uuid, List messages, List members, Instant time, boolean force, Continuation continuation) {
        Function1 task = transaction -> RecordDao.DefaultImpls.saveChatDetails(this, uuid, messages, members, time, force, (Continuation) transaction);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Deletes a group by uuid with its own begin and commit around the shared statement; a null
     * uuid is bound with bindNull rather than bindString.
     */
    @Override
    public final Object deleteById(String uuid, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ChatDao dao = ChatDao.this;
                SharedSQLiteStatement statement = dao.__preparedStmtOfDeleteById;
                RoomDatabase db = dao.__db;
                SupportSQLiteStatement stmt = statement.acquire();
                String value = uuid;
                if (value == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value);
                }
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the statement returns to the pool whether
                    // or not the delete or the transaction calls throw.
                    statement.release(stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Updates the array through the ChatGroupPartialUpdateAdapter on the transaction executor.
     */
    @Override
    public final Object updateGroupMembers(ChatGroupBasic[] items, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __updateAdapterOfChatGroupMembers, items);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Same withTransaction delegation, for RecordDao's default syncGroups with the user uuid and
     * set.
     */
    @Override
    public final Object syncGroups(String userUuid, Set set, Continuation continuation) {
        Function1 task = transaction -> RecordDao.DefaultImpls.syncGroups(this, userUuid, set, (Continuation) transaction);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Updates the messages through the ChatMessage update adapter.
     */
    @Override
    public final Object updateMessages(ChatMessage[] messages, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __updateAdapterOfChatMessage, messages);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Hands chatGroupUuid and the collection to ChatGroupMembersDeleteByUserCallable, run on the
     * transaction executor.
     */
    @Override
    public final Object syncMessages(String chatGroupUuid, Collection collection, Continuation continuation) {
        ChatGroupMembersDeleteByUserCallable callable = new ChatGroupMembersDeleteByUserCallable(this, chatGroupUuid, collection);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Two shared statements run back to back in one callable on the transaction executor: the
     * first-message statement gets (lastMessageAt, uuid), then the last-message statement gets
     * (lastMessageUuid, lastMessage, lastMessageFrom, lastMessageAt, uuid, lastMessageAt). The
     * returned value is the second callable's result, and if the first throws the second does not
     * run.
     */
    @Override
    public final Object updateLastMessage(String uuid, String lastMessageUuid, String lastMessage, String lastMessageFrom, Instant lastMessageAt, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateLastMessage, lastMessageUuid, lastMessage, lastMessageFrom, lastMessageAt, uuid, lastMessageAt);
        SharedStatementCallable firstMessage = new SharedStatementCallable(__db, __preparedStmtOfUpdateFirstMessageAt, lastMessageAt, uuid);
        return CoroutinesRoom.execute(__db, true, () -> { firstMessage.call(); return callable.call(); }, continuation);
    }

    /**
     * Binds the member uuid at index 1 and the group uuid at index 2; either one may be null and
     * is then bound as NULL.
     */
    @Override
    public final Object deleteByMemberAndChat(String memberUuid, String chatGroupUuid, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ChatDao dao = ChatDao.this;
                SharedSQLiteStatement statement = dao.__preparedStmtOfDeleteByMemberAndChat;
                RoomDatabase db = dao.__db;
                SupportSQLiteStatement stmt = statement.acquire();
                String first = memberUuid;
                if (first == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, first);
                }
                String second = chatGroupUuid;
                if (second == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, second);
                }
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Updates the list through the ChatGroupUpdateAdapter.
     */
    @Override
    public final Object updateThreads(ArrayList list, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __updateAdapterOfChatThread, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Passes the single uuid to DeleteReactionStatement on the transaction executor.
     */
    @Override
    public final Object deleteReaction(String uuid, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfDeleteByEmojiAndActor, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Same withTransaction delegation, for RecordDao's default replaceReactions on one message.
     */
    @Override
    public final Object replaceReactions(String messageUuid, List<Reaction> list, Continuation<? super Unit> continuation) {
        Function1 task = transaction -> RecordDao.DefaultImpls.replaceReactions(this, messageUuid, list, (Continuation) transaction);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Runs a TaskDispatcher built from this DAO and the list inside withTransaction.
     */
    @Override
    public final Object saveGroupMembers(List list, Continuation continuation) {
        TaskDispatcher task = new TaskDispatcher(1, this, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Runs a ChatStoreValueDispatchFunction built from this DAO and the uuid inside
     * withTransaction.
     */
    @Override
    public final Object clearGroup(String uuid, Continuation continuation) {
        ChatStoreValueDispatchFunction task = new ChatStoreValueDispatchFunction(this, 0, uuid);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Inserts the members through the ChatGroupMemberInsertAdapter without first deleting existing
     * ones, unlike replaceMembers.
     */
    @Override
    public final Object insertMembers(List list, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfChatGroupMember, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * The same statement replaceMembers uses for its delete step, run here on its own.
     */
    @Override
    public final Object deleteMembersByChatGroup(String chatGroupUuid, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfDeleteByChatGroup, chatGroupUuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Runs a ChatStoreMixedDispatchFunction built from this DAO and the request inside
     * withTransaction.
     */
    @Override
    public final Object saveRequest(ChatRequest request, Continuation continuation) {
        ChatStoreMixedDispatchFunction task = new ChatStoreMixedDispatchFunction(this, 1, request);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Hands the uuid array to ReactionsDeleteByMessageCallable on the transaction executor.
     */
    @Override
    public final Object deleteGroups(String[] uuids, Continuation continuation) {
        ReactionsDeleteByMessageCallable callable = new ReactionsDeleteByMessageCallable(this, uuids);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Runs an ArgumentBoundFunction built from this DAO and the array inside withTransaction;
     * saveMessageList does the same with a list.
     */
    @Override
    public final Object saveMessages(ChatMessage[] messages, Continuation continuation) {
        ArgumentBoundFunction task = new ArgumentBoundFunction(this, 1, messages);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Reuses the updateNotificationAt statement, passing null in place of the Instant.
     */
    @Override
    public final Object clearNotificationAt(String uuid, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateNotificationAt, null, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Runs the DeleteGroupMessagesStatement with the group uuid.
     */
    @Override
    public final Object deleteMessagesByChatGroup(String chatGroupUuid, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfDeleteByChatGroup_1, chatGroupUuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * A plain read passed false, so it does not run on the transaction executor; the
     * CancellationSignal lets coroutine cancellation abort the query while it runs.
     */
    @Override
    public final Object getGroupsByUser(String userUuid, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE user_uuid = ?", 1);
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        CancellationSignal signal = new CancellationSignal();
        ConversationListLoader callable = new ConversationListLoader(this, query);
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

    @Override
    public final Object saveMembers(List list, Continuation continuation) {
        ChatStoreMixedDispatchFunction task = new ChatStoreMixedDispatchFunction(this, 0, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Reads at most one group row and maps it directly, without loading relations, so no
     * transaction is opened. Returns null when no row matches, including for a null uuid, because
     * uuid = NULL is not true in SQL.
     */
    @Override
    public final Object getGroup(String uuid, Continuation<? super ChatThread> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RoomDatabase db = ChatDao.this.__db;
                Cursor cursor = DBUtil.query(db, query, false);
                ChatThread result;
                try {
                    // getColumnIndexOrThrow throws if the result lacks any expected column, unlike
                    // the -1 check in the fetch methods.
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
                    // Stays null when the cursor is empty.
                    result = null;
                    if (cursor.moveToFirst()) {
                        String groupUuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                        Instant createdAt = cursor.isNull(createdAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(createdAtIndex));
                        Instant updatedAt = cursor.isNull(updatedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(updatedAtIndex));
                        // Flags are stored as integers; any non-zero value reads as true.
                        boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                        boolean isJoined = cursor.getInt(isJoinedIndex) != 0;
                        boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                        boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
                        boolean isMarkedUnread = cursor.getInt(isMarkedUnreadIndex) != 0;
                        String integrationType = cursor.isNull(integrationTypeIndex) ? null : cursor.getString(integrationTypeIndex);
                        String integrationNumber = cursor.isNull(integrationNumberIndex) ? null : cursor.getString(integrationNumberIndex);
                        boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                        ChatThread thread = new ChatThread(groupUuid, userUuid, type, name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, isPinned, isMarkedUnread, integrationType, integrationNumber,
                                isArchived);
                        thread.lastMessageUuid = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                        thread.lastMessage = cursor.isNull(lastMessageIndex) ? null : cursor.getString(lastMessageIndex);
                        thread.lastMessageAt = cursor.isNull(lastMessageAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(lastMessageAtIndex));
                        thread.lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                        // unread_count keeps NULL as a null Integer instead of 0, so an unset
                        // count and a zero count stay apart.
                        thread.unreadCount = cursor.isNull(unreadCountIndex) ? null : Integer.valueOf(cursor.getInt(unreadCountIndex));
                        thread.syncedAt = cursor.isNull(syncedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(syncedAtIndex));
                        thread.notificationAt = cursor.isNull(notificationAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(notificationAtIndex));
                        result = thread;
                    }
                } finally {
                    cursor.close();
                    // The query is released with the cursor inside call, so this callable is built
                    // for a single run.
                    query.release();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

    /**
     * Loads one group with its related data: the last message with full details, the contact whose
     * uuid equals the group uuid, every message of the group and its members. Returns null when no
     * group matches.
     */
    @Override
    public final Object getConversation(String uuid, Continuation<? super ChatConversation> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ChatDao dao = ChatDao.this;
                RoomDatabase db = dao.__db;
                // The explicit transaction makes the group row and the six nested lookups read the
                // same database state; setTransactionSuccessful is reached even for a null result,
                // since nothing is written.
                db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(db, query, true);
                    try {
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
                        ArrayMap<String, ChatMessageGroup> lastMessages = new ArrayMap<>();
                        ArrayMap<String, ChatContact> groupContacts = new ArrayMap<>();
                        ArrayMap<String, ChatContact> lastMessageContacts = new ArrayMap<>();
                        ArrayMap<String, ChatGroupState> avatars = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ChatMessageGroup>> messages = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ChatContact>> members = new ArrayMap<>();
                        // With LIMIT 1 the loop sees at most one row, but it collects keys the
                        // same way as the multi-row readers.
                        while (cursor.moveToNext()) {
                            String uuidKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                            String lastMessageKey = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                            if (lastMessageKey != null) {
                                lastMessages.put(lastMessageKey, null);
                            }
                            if (uuidKey != null) {
                                // groupContacts is keyed by the group's own uuid, so fetchContacts
                                // looks for a chat_contacts row with that same uuid: for group g1
                                // the contact is contact row g1, or null.
                                groupContacts.put(uuidKey, null);
                            }
                            String fromKey = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                            if (fromKey != null) {
                                lastMessageContacts.put(fromKey, null);
                            }
                            if (uuidKey != null) {
                                avatars.put(uuidKey, null);
                            }
                            if (uuidKey != null && !messages.containsKey(uuidKey)) {
                                messages.put(uuidKey, new ArrayList<>());
                            }
                            if (uuidKey != null && !members.containsKey(uuidKey)) {
                                members.put(uuidKey, new ArrayList<>());
                            }
                        }
                        // Rewinds so moveToFirst below reads the same row again after the nested
                        // queries.
                        cursor.moveToPosition(-1);
                        // fetchMessages gives the last message its group, sender, quote, receipts,
                        // files and reactions; fetchGroupMessages loads the same details for every
                        // message of the group, so a group with 200 messages costs one message
                        // query plus one query per relation, not 200.
                        dao.fetchMessages(lastMessages);
                        dao.fetchContacts(groupContacts);
                        dao.fetchContacts(lastMessageContacts);
                        dao.fetchAvatars(avatars);
                        dao.fetchGroupMessages(messages);
                        dao.fetchGroupMembers(members);
                        ChatConversation result;
                        if (cursor.moveToFirst()) {
                            String groupUuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                            String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                            String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                            Instant createdAt = cursor.isNull(createdAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(createdAtIndex));
                            Instant updatedAt = cursor.isNull(updatedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(updatedAtIndex));
                            boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                            boolean isJoined = cursor.getInt(isJoinedIndex) != 0;
                            boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                            boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
                            boolean isMarkedUnread = cursor.getInt(isMarkedUnreadIndex) != 0;
                            String integrationType = cursor.isNull(integrationTypeIndex) ? null : cursor.getString(integrationTypeIndex);
                            String integrationNumber = cursor.isNull(integrationNumberIndex) ? null : cursor.getString(integrationNumberIndex);
                            boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                            ChatThread thread = new ChatThread(groupUuid, userUuid, type, name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, isPinned, isMarkedUnread,
                                    integrationType, integrationNumber, isArchived);
                            thread.lastMessageUuid = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                            thread.lastMessage = cursor.isNull(lastMessageIndex) ? null : cursor.getString(lastMessageIndex);
                            thread.lastMessageAt = cursor.isNull(lastMessageAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(lastMessageAtIndex));
                            thread.lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                            thread.unreadCount = cursor.isNull(unreadCountIndex) ? null : Integer.valueOf(cursor.getInt(unreadCountIndex));
                            thread.syncedAt = cursor.isNull(syncedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(syncedAtIndex));
                            thread.notificationAt = cursor.isNull(notificationAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(notificationAtIndex));
                            ChatMessageGroup lastMessage = thread.lastMessageUuid != null ? lastMessages.get(thread.lastMessageUuid) : null;
                            ChatContact contact = groupUuid != null ? groupContacts.get(groupUuid) : null;
                            String lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                            if (lastMessageFrom != null) {
                                ChatContact lastMessageSender = lastMessageContacts.get(lastMessageFrom);
                            }
                            if (groupUuid != null) {
                                ChatGroupState avatar = avatars.get(groupUuid);
                            }
                            // A null group uuid had no list seeded, so it gets fresh empty lists
                            // for messages and members.
                            ArrayList<ChatMessageGroup> groupMessages = groupUuid != null ? messages.get(groupUuid) : new ArrayList<>();
                            ArrayList<ChatContact> groupMembers = groupUuid != null ? members.get(groupUuid) : new ArrayList<>();
                            // Messages go in through the constructor; members are set on the
                            // result afterwards.
                            result = new ChatConversation(thread, lastMessage, contact, groupMessages);
                            result.members = groupMembers;
                        } else {
                            result = null;
                        }
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    /**
     * Inserts the receipts in one transaction and returns the row ids the adapter reports, one per
     * receipt in array order.
     */
    @Override
    public final Object insertDeliveryReceipts(MessageDelivery[] receipts, Continuation<? super long[]> continuation) {
        Callable<long[]> callable = new Callable<long[]>() {
            @Override
            public final long[] call() {
                ChatDao dao = ChatDao.this;
                RoomDatabase db = dao.__db;
                db.beginTransaction();
                long[] ids;
                try {
                    ids = dao.__insertionAdapterOfMessageDelivery.insertAndReturnIdsArray(receipts);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return ids;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Same query and ChannelDetailsLoader as findConversation, but as a Flow: Room re-runs the
     * loader whenever any listed table changes, so edits to receipts, files, reactions, avatars or
     * members emit the conversation again.
     */
    @Override
    public final Flow observeConversation(String uuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        // Only changes to these nine tables trigger a new emission; a table read by the loader but
        // missing here would not.
        String[] tables = {"chat_groups", "chat_contacts", "chat_messages", "chat_message_delivery_receipts",
                "chat_message_read_receipts", "chat_message_files", "chat_message_reactions", "chat_group_avatars",
                "chat_group_members"};
        ChannelDetailsLoader callable = new ChannelDetailsLoader(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    /**
     * Inserts the attachments through the ChatMessageFileInsertAdapter.
     */
    @Override
    public final Object insertFiles(FileAttachment[] files, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(__db, __insertionAdapterOfFileAttachment, files);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Passes the boolean first and the file uuid second.
     */
    @Override
    public final Object updateDownloaded(String uuid, boolean downloaded, Continuation continuation) {
        SharedStatementCallable callable = new SharedStatementCallable(__db, __preparedStmtOfUpdateDownloaded, downloaded, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * One-shot form of observeConversation: same query and loader, run once on the transaction
     * executor with a cancellation signal.
     */
    @Override
    public final Object findConversation(String uuid, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        ChannelDetailsLoader callable = new ChannelDetailsLoader(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    /**
     * Binds uuid with bindString, with no null branch, and loads the header through
     * ChannelSummaryLoader.
     */
    @Override
    public final Object getChatHeader(String uuid, Continuation<? super ChatHeader> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        query.bindString(1, uuid);
        CancellationSignal signal = new CancellationSignal();
        ChannelSummaryLoader callable = new ChannelSummaryLoader(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    @Override
    public final Object saveMessageList(ArrayList list, Continuation continuation) {
        ArgumentBoundFunction task = new ArgumentBoundFunction(this, 2, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Flow form of a single-group read through GroupQuery, watching the same nine tables as
     * observeConversation.
     */
    @Override
    public final Flow observeGroup(String uuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        query.bindString(1, uuid);
        String[] tables = {"chat_groups", "chat_contacts", "chat_messages", "chat_message_delivery_receipts",
                "chat_message_read_receipts", "chat_message_files", "chat_message_reactions", "chat_group_avatars",
                "chat_group_members"};
        GroupQuery callable = new GroupQuery(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    /**
     * Binds one placeholder per uuid in the set's iteration order; HashSet order is unspecified,
     * which does not change an IN list's result.
     */
    @Override
    public final Object getConversations(HashSet set, Continuation continuation) {
        StringBuilder builder = new StringBuilder("SELECT * FROM chat_groups WHERE uuid IN (");
        int size = set.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int argIndex = 1;
        for (String uuid : (HashSet<String>) set) {
            if (uuid == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, uuid);
            }
            argIndex++;
        }
        CancellationSignal signal = new CancellationSignal();
        RoomListCallable callable = new RoomListCallable(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    /**
     * Runs a ChatStoreListDispatchFunction built from this DAO and the bundle list inside
     * withTransaction.
     */
    @Override
    public final Object applyMessageUpdates(List<MessageBundle> list, Continuation<? super Unit> continuation) {
        ChatStoreListDispatchFunction task = new ChatStoreListDispatchFunction(this, 0, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    /**
     * Emits the user's groups of type channel whose is_private and is_joined are both 0, ordered
     * by name. Only chat_groups is watched, and false is passed for the transaction flag.
     */
    @Override
    public final Flow observeJoinableChannels(String userUuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE user_uuid = ? AND type = ? AND is_private = ? AND is_joined = ? ORDER BY name", 4);
        query.bindString(1, userUuid);
        query.bindString(2, "channel");
        long flag = 0;
        query.bindLong(3, flag);
        query.bindLong(4, flag);
        String[] tables = {"chat_groups"};
        RoomListNoTxCallable callable = new RoomListNoTxCallable(this, query);
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    @Override
    public final Object countUnreadMessages(String uuid, Continuation continuation) {
        // Counts distinct messages in the group that were not sent by the group's user and have no
        // read receipt from that user. Example: three messages, one sent by the user and one with
        // the user's receipt, give a count of 1; a null uuid matches no group and gives 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT m.uuid) FROM chat_groups g JOIN chat_messages m ON m.chat_group_uuid = g.uuid AND m.`from` != g.user_uuid LEFT JOIN chat_message_read_receipts rr ON rr.chat_message_uuid = m.uuid AND rr.contact_uuid = g.user_uuid WHERE g.uuid = ? AND rr.id IS NULL", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        ChatGroupIdQueryCallable callable = new ChatGroupIdQueryCallable(this, query);
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

    /**
     * Inserts the read receipts in one transaction and returns the adapter's row ids, one per
     * receipt in array order.
     */
    @Override
    public final Object insertReadReceipts(MessageRead[] receipts, Continuation<? super long[]> continuation) {
        Callable<long[]> callable = new Callable<long[]>() {
            @Override
            public final long[] call() {
                ChatDao dao = ChatDao.this;
                RoomDatabase db = dao.__db;
                db.beginTransaction();
                long[] ids;
                try {
                    ids = dao.__insertionAdapterOfMessageRead.insertAndReturnIdsArray(receipts);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return ids;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Loads one message by uuid with the same relations fetchMessages loads, but from a SELECT *
     * cursor whose columns are found by name rather than by position, inside one transaction.
     */
    @Override
    public final Object getMessage(String uuid, Continuation<? super ChatMessageGroup> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE `uuid` = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                ChatDao dao = ChatDao.this;
                RoomDatabase db = dao.__db;
                db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(db, query, true);
                    try {
                        int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                        int chatGroupUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_group_uuid");
                        int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
                        int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
                        int toTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to_type");
                        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                        int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_at");
                        int replyToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to");
                        int replyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reply_count");
                        ArrayMap<String, ChatThread> groups = new ArrayMap<>();
                        ArrayMap<String, ChatContact> senders = new ArrayMap<>();
                        ArrayMap<String, QuotedChatMessage> replies = new ArrayMap<>();
                        ArrayMap<String, ArrayList<MessageDelivery>> deliveryReceipts = new ArrayMap<>();
                        ArrayMap<String, ArrayList<MessageRead>> readReceipts = new ArrayMap<>();
                        ArrayMap<String, ArrayList<FileAttachment>> files = new ArrayMap<>();
                        ArrayMap<String, ArrayList<Reaction>> reactions = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String groupKey = cursor.isNull(chatGroupUuidIndex) ? null : cursor.getString(chatGroupUuidIndex);
                            if (groupKey != null) {
                                groups.put(groupKey, null);
                            }
                            String fromKey = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                            if (fromKey != null) {
                                senders.put(fromKey, null);
                            }
                            String replyKey = cursor.isNull(replyToIndex) ? null : cursor.getString(replyToIndex);
                            if (replyKey != null) {
                                replies.put(replyKey, null);
                            }
                            String uuidKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                            if (uuidKey != null && !deliveryReceipts.containsKey(uuidKey)) {
                                deliveryReceipts.put(uuidKey, new ArrayList<>());
                            }
                            if (uuidKey != null && !readReceipts.containsKey(uuidKey)) {
                                readReceipts.put(uuidKey, new ArrayList<>());
                            }
                            if (uuidKey != null && !files.containsKey(uuidKey)) {
                                files.put(uuidKey, new ArrayList<>());
                            }
                            if (uuidKey != null && !reactions.containsKey(uuidKey)) {
                                reactions.put(uuidKey, new ArrayList<>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        dao.fetchGroups(groups);
                        dao.fetchContacts(senders);
                        dao.fetchQuotedMessages(replies);
                        dao.fetchDeliveryReceipts(deliveryReceipts);
                        dao.fetchReadReceipts(readReceipts);
                        dao.fetchFiles(files);
                        dao.fetchReactions(reactions);
                        ChatMessageGroup result;
                        // Returns null when no message has this uuid; the transaction is still
                        // marked successful, since nothing was written.
                        if (cursor.moveToFirst()) {
                            String messageUuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                            String chatGroupUuid = cursor.isNull(chatGroupUuidIndex) ? null : cursor.getString(chatGroupUuidIndex);
                            String from = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                            String to = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                            String toType = cursor.isNull(toTypeIndex) ? null : cursor.getString(toTypeIndex);
                            String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                            Instant time = cursor.isNull(timeIndex) ? null : Instant.ofEpochMilli(cursor.getLong(timeIndex));
                            Instant updatedAt = cursor.isNull(updatedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(updatedAtIndex));
                            Instant deletedAt = cursor.isNull(deletedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(deletedAtIndex));
                            String replyTo = cursor.isNull(replyToIndex) ? null : cursor.getString(replyToIndex);
                            int replyCount = cursor.getInt(replyCountIndex);
                            ChatMessage message = new ChatMessage(messageUuid, chatGroupUuid, from, to, toType, content, time, updatedAt, deletedAt, replyTo, replyCount);
                            ChatThread group = chatGroupUuid != null ? groups.get(chatGroupUuid) : null;
                            ChatContact sender = from != null ? senders.get(from) : null;
                            QuotedChatMessage reply = replyTo != null ? replies.get(replyTo) : null;
                            ArrayList<MessageDelivery> deliveries = messageUuid != null ? deliveryReceipts.get(messageUuid) : new ArrayList<>();
                            ArrayList<MessageRead> reads = messageUuid != null ? readReceipts.get(messageUuid) : new ArrayList<>();
                            ArrayList<FileAttachment> attachments = messageUuid != null ? files.get(messageUuid) : new ArrayList<>();
                            ArrayList<Reaction> messageReactions = messageUuid != null ? reactions.get(messageUuid) : new ArrayList<>();
                            result = new ChatMessageGroup(message);
                            result.chatGroup = group;
                            result.contact = sender;
                            result.quote = reply;
                            result.deliveries = deliveries;
                            result.reads = reads;
                            result.fileAttachments = attachments;
                            result.reactions = messageReactions;
                        } else {
                            result = null;
                        }
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    /**
     * Fills key -> null entries with ChatContact rows from chat_contacts; uuids with no contact
     * row stay null, and a NULL extension stays a null Integer.
     */
    public final void fetchContacts(ArrayMap<String, ChatContact> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, new ChatStoreEventFunction(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`user_uuid`,`name`,`avatar`,`active`,`internal`,`extension`,`user_name` FROM `chat_contacts` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                    String userUuid = cursor.isNull(1) ? null : cursor.getString(1);
                    String name = cursor.isNull(2) ? null : cursor.getString(2);
                    String avatar = cursor.isNull(3) ? null : cursor.getString(3);
                    boolean active = cursor.getInt(4) != 0;
                    boolean internal = cursor.getInt(5) != 0;
                    Integer extension = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
                    String userName = cursor.isNull(7) ? null : cursor.getString(7);
                    map.put(key, new ChatContact(uuid, userUuid, name, avatar, active, internal, extension, userName));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Watches the seven tables message details come from; chat_group_avatars and
     * chat_group_members are not listed, so changes there do not emit again.
     */
    @Override
    public final Flow observeMessage(String uuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE `uuid` = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        String[] tables = {"chat_groups", "chat_contacts", "chat_messages", "chat_message_delivery_receipts",
                "chat_message_read_receipts", "chat_message_files", "chat_message_reactions"};
        ChatMessageDetailQuery callable = new ChatMessageDetailQuery(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    /**
     * Resolves members through the chat_group_members junction: each junction row whose
     * chat_group_uuid was requested is joined to its contact, and the contact is appended to that
     * group's list. A contact in two requested groups is built twice, once per list, and a
     * junction row with no matching contact is dropped by the inner join.
     */
    public final void fetchGroupMembers(ArrayMap<String, ArrayList<ChatContact>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, new ChatStoreEventDispatchFunction(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `chat_contacts`.`uuid` AS `uuid`,`chat_contacts`.`user_uuid` AS `user_uuid`,`chat_contacts`.`name` AS `name`,`chat_contacts`.`avatar` AS `avatar`,`chat_contacts`.`active` AS `active`,`chat_contacts`.`internal` AS `internal`,`chat_contacts`.`extension` AS `extension`,`chat_contacts`.`user_name` AS `user_name`,_junction.`chat_group_uuid` FROM `chat_group_members` AS _junction INNER JOIN `chat_contacts` ON (_junction.`member_uuid` = `chat_contacts`.`uuid`) WHERE _junction.`chat_group_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            // No column-index check is made: positions are fixed by the SELECT list, with the
            // junction key last.
            while (cursor.moveToNext()) {
                // Column 8 is the junction's chat_group_uuid
                String key = cursor.isNull(8) ? null : cursor.getString(8);
                if (key != null) {
                    ArrayList<ChatContact> list = map.get(key);
                    if (list != null) {
                        String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                        String userUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        String avatar = cursor.isNull(3) ? null : cursor.getString(3);
                        boolean active = cursor.getInt(4) != 0;
                        boolean internal = cursor.getInt(5) != 0;
                        Integer extension = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
                        String userName = cursor.isNull(7) ? null : cursor.getString(7);
                        list.add(new ChatContact(uuid, userUuid, name, avatar, active, internal, extension, userName));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the ten newest messages of the group, newest first: a group with 25 messages yields
     * the last 10 by time, and a group with 4 yields all 4.
     */
    @Override
    public final Object getLatestMessages(String chatGroupUuid, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE `chat_group_uuid` = ? ORDER BY time DESC LIMIT 10", 1);
        if (chatGroupUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatGroupUuid);
        }
        CancellationSignal signal = new CancellationSignal();
        ChatMessagesQuery callable = new ChatMessagesQuery(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    /**
     * Single-valued: each group uuid gets its ChatGroupState, or keeps null when
     * chat_group_avatars has no row for it.
     */
    public final void fetchAvatars(ArrayMap<String, ChatGroupState> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, new ChatStoreTwoWayFunction(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `chat_group_uuid`,`has_avatar`,`updated_at` FROM `chat_group_avatars` WHERE `chat_group_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "chat_group_uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String chatGroupUuid = cursor.isNull(0) ? null : cursor.getString(0);
                    boolean hasAvatar = cursor.getInt(1) != 0;
                    Instant updatedAt = cursor.isNull(2) ? null : Instant.ofEpochMilli(cursor.getLong(2));
                    map.put(key, new ChatGroupState(chatGroupUuid, hasAvatar, updatedAt));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The type placeholders follow the user placeholder, so the query takes size + 1 arguments:
     * user uuid at 1, types from 2. Example: types [direct, group] give c.type in (?,?) with 3
     * bindings. c.is_joined on its own matches any non-zero value, and rows are ordered by
     * last_message_at, newest first.
     */
    @Override
    public final Flow observeJoinedGroups(List list, String userUuid) {
        StringBuilder builder = new StringBuilder("SELECT * FROM chat_groups c WHERE c.user_uuid = ? AND c.is_joined AND c.type in (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY c.last_message_at DESC").toString(), size + 1);
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        int argIndex = 2;
        for (String type : (List<String>) list) {
            if (type == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, type);
            }
            argIndex++;
        }
        String[] tables = {"chat_groups", "chat_contacts", "chat_messages", "chat_message_delivery_receipts",
                "chat_message_read_receipts", "chat_message_files", "chat_message_reactions", "chat_group_avatars",
                "chat_group_members"};
        RoomWithDetailsCallable callable = new RoomWithDetailsCallable(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    /**
     * Fills key -> null entries with ChatThread objects, reading the 23 columns by their position
     * in the SELECT list; the last seven, from last_message_uuid to notification_at, are set on
     * fields after construction, as in getGroup.
     */
    public final void fetchGroups(ArrayMap<String, ChatThread> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, new ChatStoreDispatchFunction(0, this));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`is_private`,`is_joined`,`is_muted`,`is_pinned`,`is_marked_unread`,`integration_type`,`integration_number`,`is_archived`,`last_message_uuid`,`last_message`,`last_message_at`,`last_message_from`,`unread_count`,`synced_at`,`notification_at` FROM `chat_groups` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(builder, inputSize);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize);
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String uuid = cursor.isNull(0) ? null : cursor.getString(0);
                    String userUuid = cursor.isNull(1) ? null : cursor.getString(1);
                    String type = cursor.isNull(2) ? null : cursor.getString(2);
                    String name = cursor.isNull(3) ? null : cursor.getString(3);
                    String description = cursor.isNull(4) ? null : cursor.getString(4);
                    String createdBy = cursor.isNull(5) ? null : cursor.getString(5);
                    Instant createdAt = cursor.isNull(6) ? null : Instant.ofEpochMilli(cursor.getLong(6));
                    Instant updatedAt = cursor.isNull(7) ? null : Instant.ofEpochMilli(cursor.getLong(7));
                    // Positions 8 to 12 and 15 are integer flags; any non-zero value reads as
                    // true.
                    boolean isPrivate = cursor.getInt(8) != 0;
                    boolean isJoined = cursor.getInt(9) != 0;
                    boolean isMuted = cursor.getInt(10) != 0;
                    boolean isPinned = cursor.getInt(11) != 0;
                    boolean isMarkedUnread = cursor.getInt(12) != 0;
                    String integrationType = cursor.isNull(13) ? null : cursor.getString(13);
                    String integrationNumber = cursor.isNull(14) ? null : cursor.getString(14);
                    boolean isArchived = cursor.getInt(15) != 0;
                    ChatThread thread = new ChatThread(uuid, userUuid, type, name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, isPinned, isMarkedUnread, integrationType, integrationNumber, isArchived);
                    thread.lastMessageUuid = cursor.isNull(16) ? null : cursor.getString(16);
                    thread.lastMessage = cursor.isNull(17) ? null : cursor.getString(17);
                    thread.lastMessageAt = cursor.isNull(18) ? null : Instant.ofEpochMilli(cursor.getLong(18));
                    thread.lastMessageFrom = cursor.isNull(19) ? null : cursor.getString(19);
                    thread.unreadCount = cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20));
                    thread.syncedAt = cursor.isNull(21) ? null : Instant.ofEpochMilli(cursor.getLong(21));
                    thread.notificationAt = cursor.isNull(22) ? null : Instant.ofEpochMilli(cursor.getLong(22));
                    // Overwrites the null placeholder; uuids with no group row keep null.
                    map.put(key, thread);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
