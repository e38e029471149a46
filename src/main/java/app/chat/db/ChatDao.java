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
import app.chat.contact.ChatGroupAvatar;
import app.chat.contact.ChatGroupBasic;
import app.chat.contact.ChatGroupMember;
import app.chat.contact.ChatGroupMembers;
import app.chat.contact.ChatRequest;
import app.chat.contact.ChatThread;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageDetails;
import app.chat.message.ChatMessageUpdate;
import app.chat.message.FileAttachment;
import app.chat.message.MessageDelivery;
import app.chat.message.MessageRead;
import app.chat.message.MessageWithGroup;
import app.chat.message.QuotedChatMessage;
import app.chat.message.Reaction;
import chat.repo.SaveChatDetailsContinuation;
import chat.repo.SetChatArchivedContinuation;
import chat.repo.SetChatMarkedUnreadContinuation;
import chat.repo.SetChatPinnedContinuation;

import java.time.Instant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ChatDao extends RecordDao {
    public final RoomDatabase __db;
    public final ChatThreadInsertAdapter __insertionAdapterOfChatThread;
    public final ChatContactInsertAdapter __insertionAdapterOfChatContact;
    public final ChatMessageInsertAdapter __insertionAdapterOfChatMessage;
    public final FileAttachmentInsertAdapter __insertionAdapterOfFileAttachment;
    public final ChatGroupBasicInsertAdapter __insertionAdapterOfChatGroupBasic;
    public final DeliveryReceiptInsertAdapter __insertionAdapterOfMessageDelivery;
    public final ReadReceiptInsertAdapter __insertionAdapterOfMessageRead;
    public final ReactionInsertAdapter __insertionAdapterOfReaction;
    public final ChatGroupMemberInsertAdapter __insertionAdapterOfChatGroupMember;
    public final ChatGroupAvatarUpsertAdapter __insertionAdapterOfChatGroupAvatar;
    public final ChatThreadUpdateAdapter __updateAdapterOfChatThread;
    public final ChatMessageUpdateAdapter __updateAdapterOfChatMessage;
    public final ChatGroupMembersUpdateAdapter __updateAdapterOfChatGroupMembers;
    public final ChatRequestUpdateAdapter __updateAdapterOfChatRequest;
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
    public final UpdateGroupUnreadCountStatement __preparedStmtOfUpdateUnreadCount;
    public final DeleteMessageStatement __preparedStmtOfDeleteById_1;
    public final DeleteGroupMessagesStatement __preparedStmtOfDeleteByChatGroup_1;
    public final MarkGroupMessagesReadStatement __preparedStmtOfMarkAllAsRead;
    public final UpdateFileDownloadedStatement __preparedStmtOfUpdateDownloaded;
    public final DeleteReactionStatement __preparedStmtOfDeleteByEmojiAndActor;

    public ChatDao(RoomDatabase db) {
        __db = db;
        new ChatRequestInsertAdapter(db, 1);
        __insertionAdapterOfChatThread = new ChatThreadInsertAdapter(db, 1);
        __insertionAdapterOfChatContact = new ChatContactInsertAdapter(db, 1);
        __insertionAdapterOfChatMessage = new ChatMessageInsertAdapter(db, 1);
        __insertionAdapterOfFileAttachment = new FileAttachmentInsertAdapter(db, 1);
        __insertionAdapterOfChatGroupBasic = new ChatGroupBasicInsertAdapter(db, 1);
        __insertionAdapterOfMessageDelivery = new DeliveryReceiptInsertAdapter(db, 1);
        __insertionAdapterOfMessageRead = new ReadReceiptInsertAdapter(db, 1);
        __insertionAdapterOfReaction = new ReactionInsertAdapter(db, 1);
        __insertionAdapterOfChatGroupMember = new ChatGroupMemberInsertAdapter(db, 1);
        __insertionAdapterOfChatGroupAvatar = new ChatGroupAvatarUpsertAdapter(db, 1);
        new ChatThreadDeleteAdapter(db, 0);
        new ChatMessageDeleteAdapter(db, 0);
        __updateAdapterOfChatThread = new ChatThreadUpdateAdapter(db, 0);
        __updateAdapterOfChatMessage = new ChatMessageUpdateAdapter(db, 0);
        __updateAdapterOfChatGroupMembers = new ChatGroupMembersUpdateAdapter(db, 0);
        __updateAdapterOfChatRequest = new ChatRequestUpdateAdapter(db, 0);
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
        __preparedStmtOfUpdateUnreadCount = new UpdateGroupUnreadCountStatement(db);
        __preparedStmtOfDeleteById_1 = new DeleteMessageStatement(db);
        __preparedStmtOfDeleteByChatGroup_1 = new DeleteGroupMessagesStatement(db);
        __preparedStmtOfMarkAllAsRead = new MarkGroupMessagesReadStatement(db);
        __preparedStmtOfUpdateDownloaded = new UpdateFileDownloadedStatement(db);
        __preparedStmtOfDeleteByEmojiAndActor = new DeleteReactionStatement(db);
    }

    @Override
    public final Object insertRequest(ChatRequest request, SaveRequestContinuation continuation) {
        InsertRequestCallable callable = new InsertRequestCallable(this, request);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchDeliveryReceipts(ArrayMap<String, ArrayList<MessageDelivery>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Key sets above SQLite's bind-variable limit are fetched in batches
        if (map.size() > 999) {
            Y6.c_2.s(map, true, new ReceiptFetcher(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`chat_message_uuid`,`contact_uuid`,`time` FROM `chat_message_delivery_receipts` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                    ArrayList<MessageDelivery> list = map.get(key);
                    if (list != null) {
                        int id = cursor.getInt(0);
                        String messageUuid = cursor.isNull(1) ? null : cursor.getString(1);
                        String contactUuid = cursor.isNull(2) ? null : cursor.getString(2);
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
    public final Object insertGroupMembers(ChatGroupMembers[] items, SaveGroupMembersContinuation continuation) {
        InsertGroupMembersCallable callable = new InsertGroupMembersCallable(this, items);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchFiles(ArrayMap<String, ArrayList<FileAttachment>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, true, new MessageFetcher(this, 2));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_message_uuid`,`index`,`name`,`content_type`,`size`,`metadata`,`downloaded` FROM `chat_message_files` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                        int index = cursor.getInt(2);
                        String name = cursor.isNull(3) ? null : cursor.getString(3);
                        String contentType = cursor.isNull(4) ? null : cursor.getString(4);
                        long size = cursor.getLong(5);
                        String metadata = cursor.isNull(6) ? null : cursor.getString(6);
                        FileAttachment file = new FileAttachment(uuid, messageUuid, index, name, contentType, size, metadata);
                        file.downloaded = cursor.getInt(7) != 0;
                        list.add(file);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object insertMessages(ChatMessage[] messages, SaveMessageContinuation continuation) {
        InsertMessagesCallable callable = new InsertMessagesCallable(this, messages);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchReactions(ArrayMap<String, ArrayList<Reaction>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, true, new ContactFetcher(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_message_uuid`,`chat_contact_uuid`,`content`,`time` FROM `chat_message_reactions` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                        Date time = cursor.isNull(4) ? null : new Date(cursor.getLong(4));
                        list.add(new Reaction(uuid, messageUuid, contactUuid, content, time));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object insertThreads(List list, SaveThreadsContinuation continuation) {
        InsertThreadsCallable callable = new InsertThreadsCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchReadReceipts(ArrayMap<String, ArrayList<MessageRead>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, true, new ReceiptFetcher(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`chat_message_uuid`,`contact_uuid`,`time` FROM `chat_message_read_receipts` WHERE `chat_message_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchMessages(ArrayMap<String, ChatMessageDetails> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, false, new MessageFetcher(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                    QuotedChatMessage reply = replyTo != null ? replies.get(replyTo) : null;
                    ArrayList<MessageDelivery> deliveries = uuid != null ? deliveryReceipts.get(uuid) : new ArrayList<>();
                    ArrayList<MessageRead> reads = uuid != null ? readReceipts.get(uuid) : new ArrayList<>();
                    ArrayList<FileAttachment> attachments = uuid != null ? files.get(uuid) : new ArrayList<>();
                    ArrayList<Reaction> messageReactions = uuid != null ? reactions.get(uuid) : new ArrayList<>();
                    ChatMessageDetails details = new ChatMessageDetails(message);
                    details.group = group;
                    details.contact = sender;
                    details.replyTo = reply;
                    details.deliveryReceipts = deliveries;
                    details.readReceipts = reads;
                    details.files = attachments;
                    details.reactions = messageReactions;
                    map.put(key, details);
                }
            }
            return;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object saveMessageFiles(List list, Yb.c_2 continuation) {
        SaveMessageFilesCallable callable = new SaveMessageFilesCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchGroupMessages(ArrayMap<String, ArrayList<ChatMessageDetails>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, true, new ContactFetcher(this, 2));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `chat_group_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                    ArrayList<ChatMessageDetails> list = map.get(key);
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
                        ChatMessageDetails details = new ChatMessageDetails(message);
                        details.group = group;
                        details.contact = sender;
                        details.replyTo = reply;
                        details.deliveryReceipts = deliveries;
                        details.readReceipts = reads;
                        details.files = attachments;
                        details.reactions = messageReactions;
                        list.add(details);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object updateReceiptTime(String messageUuid, String contactUuid, long time, ReceiptContinuation continuation) {
        UpdateReceiptTimeCallable callable = new UpdateReceiptTimeCallable(time, this, contactUuid, messageUuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchQuotedMessages(ArrayMap<String, QuotedChatMessage> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, false, new AvatarFetcher(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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

    @Override
    public final Object deleteMessageById(String uuid, Continuation continuation) {
        DeleteMessageByIdCallable callable = new DeleteMessageByIdCallable(this, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    public final void fetchMessagesWithGroup(ArrayMap<String, MessageWithGroup> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, false, new GroupFetcher(1, this));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count` FROM `chat_messages` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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

    @Override
    public final Object saveReceipt(String messageUuid, String contactUuid, long time, Continuation<? super Unit> continuation) {
        SaveReceiptTask task = new SaveReceiptTask(time, this, messageUuid, contactUuid);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object saveContacts(ArrayList list, Continuation continuation) {
        SaveContactsCallable callable = new SaveContactsCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object saveThreads(ArrayList list, Continuation continuation) {
        SaveThreadsCallable callable = new SaveThreadsCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object insertAvatar(ChatGroupAvatar avatar, Continuation<? super Unit> continuation) {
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
        ReplaceMembersCallable callable = new ReplaceMembersCallable(this, chatGroupUuid, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatArchived(String uuid, SetChatArchivedContinuation continuation, boolean archived) {
        SetChatArchivedCallable callable = new SetChatArchivedCallable(this, archived, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatMuted(String uuid, Yb.c_2 continuation, boolean muted) {
        SetChatMutedCallable callable = new SetChatMutedCallable(this, muted, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateSyncedAt(String uuid, Instant syncedAt, LoadGroupContinuation continuation) {
        UpdateSyncedAtCallable callable = new UpdateSyncedAtCallable(this, syncedAt, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateNotificationAt(String uuid, Instant notificationAt, MarkReadContinuation continuation) {
        UpdateNotificationAtCallable callable = new UpdateNotificationAtCallable(this, notificationAt, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatMarkedUnread(String uuid, SetChatMarkedUnreadContinuation continuation, boolean markedUnread) {
        SetChatMarkedUnreadCallable callable = new SetChatMarkedUnreadCallable(this, markedUnread, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatJoined(String uuid, Yb.c_2 continuation, boolean joined) {
        SetChatJoinedCallable callable = new SetChatJoinedCallable(this, joined, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateName(String uuid, String name, String description, UpdateNameContinuation continuation) {
        UpdateNameCallable callable = new UpdateNameCallable(this, name, description, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object setChatPinned(String uuid, SetChatPinnedContinuation continuation, boolean pinned) {
        SetChatPinnedCallable callable = new SetChatPinnedCallable(this, pinned, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object saveReactions(ArrayList list, Continuation continuation) {
        SaveReactionsCallable callable = new SaveReactionsCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateUnreadCount(String uuid, long unreadCount, UnreadCountContinuation continuation) {
        UpdateUnreadCountCallable callable = new UpdateUnreadCountCallable(this, unreadCount, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateRequest(ChatRequest request, SaveRequestContinuation continuation) {
        UpdateRequestCallable callable = new UpdateRequestCallable(this, request);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object saveChatDetails(String uuid, List members, List messages, Instant time, boolean force, SaveChatDetailsContinuation continuation) {
        SaveChatDetailsTask task = new SaveChatDetailsTask(this, uuid, members, messages, time, force);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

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
                    statement.release(stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateGroupMembers(ChatGroupMembers[] items, SaveGroupMembersContinuation continuation) {
        UpdateGroupMembersCallable callable = new UpdateGroupMembersCallable(this, items);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object syncGroups(String userUuid, Set set, Continuation continuation) {
        SyncGroupsTask task = new SyncGroupsTask(this, userUuid, set);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object updateMessages(ChatMessage[] messages, SaveMessageContinuation continuation) {
        UpdateMessagesCallable callable = new UpdateMessagesCallable(this, messages);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object syncMessages(String chatGroupUuid, Collection collection, SyncMessagesContinuation continuation) {
        SyncMessagesCallable callable = new SyncMessagesCallable(this, chatGroupUuid, collection);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object updateLastMessage(String uuid, String lastMessageUuid, String lastMessage, String lastMessageFrom, Instant lastMessageAt, SaveMessagesContinuation continuation) {
        UpdateLastMessageCallable callable = new UpdateLastMessageCallable(this, lastMessageUuid, lastMessage, lastMessageFrom, lastMessageAt, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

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

    @Override
    public final Object updateThreads(ArrayList list, SaveThreadsContinuation continuation) {
        UpdateThreadsCallable callable = new UpdateThreadsCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object markAllAsRead(String uuid, MarkReadContinuation continuation) {
        MarkAllAsReadCallable callable = new MarkAllAsReadCallable(this, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object replaceReactions(String messageUuid, List<Reaction> list, Continuation<? super Unit> continuation) {
        ReplaceReactionsTask task = new ReplaceReactionsTask(this, messageUuid, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object saveGroupMembers(List list, SaveGroupMembersContinuation continuation) {
        GroupMembersSaveTask task = new GroupMembersSaveTask(1, this, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object clearGroup(String uuid, Yb.c_2 continuation) {
        GroupClearTask task = new GroupClearTask(this, 0, uuid);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object insertMembers(List list, InsertMembersContinuation continuation) {
        InsertMembersCallable callable = new InsertMembersCallable(this, list);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object deleteMembersByChatGroup(String chatGroupUuid, DeleteMembersContinuation continuation) {
        DeleteMembersByChatGroupCallable callable = new DeleteMembersByChatGroupCallable(this, chatGroupUuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object saveRequest(ChatRequest request, SaveChatDetailsContinuation continuation) {
        ChatSaveTask task = new ChatSaveTask(this, 1, request);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object deleteGroups(String[] uuids, Yb.c_2 continuation) {
        DeleteGroupsCallable callable = new DeleteGroupsCallable(this, uuids);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object saveMessages(ChatMessage[] messages, SaveMessagesContinuation continuation) {
        MessageSaveTask task = new MessageSaveTask(this, 1, messages);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Object clearNotificationAt(String uuid, MarkReadContinuation continuation) {
        ClearNotificationAtCallable callable = new ClearNotificationAtCallable(this, uuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object deleteMessagesByChatGroup(String chatGroupUuid, DeleteMessagesContinuation continuation) {
        DeleteMessagesByChatGroupCallable callable = new DeleteMessagesByChatGroupCallable(this, chatGroupUuid);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object getGroupsByUser(String userUuid, UserGroupsContinuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE user_uuid = ?", 1);
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        CancellationSignal signal = new CancellationSignal();
        GroupsByUserQuery callable = new GroupsByUserQuery(this, query);
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

    @Override
    public final Object saveMembers(List<ChatGroupMember> list, Continuation<? super Unit> continuation) {
        ChatSaveTask task = new ChatSaveTask(this, 0, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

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
                        thread.unreadCount = cursor.isNull(unreadCountIndex) ? null : Integer.valueOf(cursor.getInt(unreadCountIndex));
                        thread.syncedAt = cursor.isNull(syncedAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(syncedAtIndex));
                        thread.notificationAt = cursor.isNull(notificationAtIndex) ? null : Instant.ofEpochMilli(cursor.getLong(notificationAtIndex));
                        result = thread;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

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
                        ArrayMap<String, ChatMessageDetails> lastMessages = new ArrayMap<>();
                        ArrayMap<String, ChatContact> groupContacts = new ArrayMap<>();
                        ArrayMap<String, ChatContact> lastMessageContacts = new ArrayMap<>();
                        ArrayMap<String, ChatGroupAvatar> avatars = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ChatMessageDetails>> messages = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ChatContact>> members = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String uuidKey = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                            if (uuidKey != null) {
                                lastMessages.put(uuidKey, null);
                            }
                            if (uuidKey != null) {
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
                        cursor.moveToPosition(-1);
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
                            ChatMessageDetails lastMessage = groupUuid != null ? lastMessages.get(groupUuid) : null;
                            ChatContact contact = groupUuid != null ? groupContacts.get(groupUuid) : null;
                            String lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                            if (lastMessageFrom != null) {
                                ChatContact lastMessageSender = lastMessageContacts.get(lastMessageFrom);
                            }
                            if (groupUuid != null) {
                                ChatGroupAvatar avatar = avatars.get(groupUuid);
                            }
                            ArrayList<ChatMessageDetails> groupMessages = groupUuid != null ? messages.get(groupUuid) : new ArrayList<>();
                            ArrayList<ChatContact> groupMembers = groupUuid != null ? members.get(groupUuid) : new ArrayList<>();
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

    @Override
    public final Flow observeConversation(String uuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        String[] tables = {"chat_groups", "chat_contacts", "chat_messages", "chat_message_delivery_receipts",
                "chat_message_read_receipts", "chat_message_files", "chat_message_reactions", "chat_group_avatars",
                "chat_group_members"};
        ConversationQuery callable = new ConversationQuery(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    @Override
    public final Object insertFiles(FileAttachment[] files, SaveMessagesContinuation continuation) {
        InsertFilesCallable callable = new InsertFilesCallable(this, files);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object findConversation(String uuid, LoadGroupContinuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        FindConversationQuery callable = new FindConversationQuery(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    @Override
    public final Object saveMessageList(ArrayList list, Continuation continuation) {
        MessageSaveTask task = new MessageSaveTask(this, 2, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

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

    @Override
    public final Object getConversations(HashSet set, Continuation continuation) {
        StringBuilder builder = new StringBuilder("SELECT * FROM chat_groups WHERE uuid IN (");
        int size = set.size();
        StringUtil.appendPlaceholders(size, builder);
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
        ConversationsQuery callable = new ConversationsQuery(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    @Override
    public final Object applyMessageUpdates(List<ChatMessageUpdate> list, Continuation<? super Unit> continuation) {
        MessageUpdateTask task = new MessageUpdateTask(this, 0, list);
        return RoomDatabaseKt.withTransaction(__db, task, continuation);
    }

    @Override
    public final Flow observeJoinableChannels(String userUuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_groups WHERE user_uuid = ? AND type = ? AND is_private = ? AND is_joined = ? ORDER BY name", 4);
        query.bindString(1, userUuid);
        query.bindString(2, "channel");
        long flag = 0;
        query.bindLong(3, flag);
        query.bindLong(4, flag);
        String[] tables = {"chat_groups"};
        JoinableChannelsQuery callable = new JoinableChannelsQuery(this, query);
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    @Override
    public final Object countUnreadMessages(String uuid, UnreadCountContinuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT m.uuid) FROM chat_groups g JOIN chat_messages m ON m.chat_group_uuid = g.uuid AND m.`from` != g.user_uuid LEFT JOIN chat_message_read_receipts rr ON rr.chat_message_uuid = m.uuid AND rr.contact_uuid = g.user_uuid WHERE g.uuid = ? AND rr.id IS NULL", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        CancellationSignal signal = new CancellationSignal();
        UnreadCountQuery callable = new UnreadCountQuery(this, query);
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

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

    @Override
    public final Object getMessage(String uuid, Continuation<? super ChatMessageDetails> continuation) {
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
                        ChatMessageDetails result;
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
                            result = new ChatMessageDetails(message);
                            result.group = group;
                            result.contact = sender;
                            result.replyTo = reply;
                            result.deliveryReceipts = deliveries;
                            result.readReceipts = reads;
                            result.files = attachments;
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

    public final void fetchContacts(ArrayMap<String, ChatContact> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, false, new ContactFetcher(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`user_uuid`,`name`,`avatar`,`active`,`internal`,`extension`,`user_name` FROM `chat_contacts` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
        MessageQuery callable = new MessageQuery(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    public final void fetchGroupMembers(ArrayMap<String, ArrayList<ChatContact>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, true, new MessageFetcher(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `chat_contacts`.`uuid` AS `uuid`,`chat_contacts`.`user_uuid` AS `user_uuid`,`chat_contacts`.`name` AS `name`,`chat_contacts`.`avatar` AS `avatar`,`chat_contacts`.`active` AS `active`,`chat_contacts`.`internal` AS `internal`,`chat_contacts`.`extension` AS `extension`,`chat_contacts`.`user_name` AS `user_name`,_junction.`chat_group_uuid` FROM `chat_group_members` AS _junction INNER JOIN `chat_contacts` ON (_junction.`member_uuid` = `chat_contacts`.`uuid`) WHERE _junction.`chat_group_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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

    @Override
    public final Object getLatestMessages(String chatGroupUuid, LoadGroupContinuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE `chat_group_uuid` = ? ORDER BY time DESC LIMIT 10", 1);
        if (chatGroupUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatGroupUuid);
        }
        CancellationSignal signal = new CancellationSignal();
        LatestMessagesQuery callable = new LatestMessagesQuery(this, query);
        return CoroutinesRoom.execute(__db, true, signal, callable, continuation);
    }

    public final void fetchAvatars(ArrayMap<String, ChatGroupAvatar> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, false, new AvatarFetcher(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `chat_group_uuid`,`has_avatar`,`updated_at` FROM `chat_group_avatars` WHERE `chat_group_uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                    map.put(key, new ChatGroupAvatar(chatGroupUuid, hasAvatar, updatedAt));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Flow observeJoinedGroups(List list, String userUuid) {
        StringBuilder builder = new StringBuilder("SELECT * FROM chat_groups c WHERE c.user_uuid = ? AND c.is_joined AND c.type in (");
        int size = list.size();
        StringUtil.appendPlaceholders(size, builder);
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
        JoinedGroupsQuery callable = new JoinedGroupsQuery(this, query);
        return CoroutinesRoom.createFlow(__db, true, tables, callable);
    }

    public final void fetchGroups(ArrayMap<String, ChatThread> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            Y6.c_2.s(map, false, new GroupFetcher(0, this));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`is_private`,`is_joined`,`is_muted`,`is_pinned`,`is_marked_unread`,`integration_type`,`integration_number`,`is_archived`,`last_message_uuid`,`last_message`,`last_message_at`,`last_message_from`,`unread_count`,`synced_at`,`notification_at` FROM `chat_groups` WHERE `uuid` IN (");
        int inputSize = keySet.size();
        StringUtil.appendPlaceholders(inputSize, builder);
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
                    map.put(key, thread);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
