/*
 * Loads the header for one channel from a Room query as a ChatHeader, or null when the query
 * yields no rows. Like the detail loader, call() works inside a transaction in two passes. It
 * first collects keys from every row and has the dao fill six relation maps in bulk. It then maps
 * only the first row, attaching its last message group, the message with group keyed by its uuid,
 * the contact named in last_message_from, its group state and its member list. The query is
 * released as soon as call() is done with the cursor.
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
 * Each instance runs its query once, because call() releases the query in its finally block.
 */
public final class ChannelSummaryLoader implements Callable {
    /**
     * Source of the database handle (__db) and of the bulk fetch methods that fill the relation
     * maps.
     */
    public final ChatDao dao;
    public final RoomSQLiteQuery query;

    public ChannelSummaryLoader(ChatDao chatDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = chatDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.__db;
        // The transaction keeps the main query and the fetch calls on one consistent view of the
        // data; the outer finally runs endTransaction on every path.
        roomDatabase.beginTransaction();
        try {
            Cursor cursorQuery = DBUtil.query(roomDatabase, this.query, true);
            try {
                // Lookups by name throw IllegalArgumentException if the query does not return one
                // of these 23 columns.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "uuid");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_uuid");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "created_by");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "created_at");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updated_at");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_private");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_joined");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_muted");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_pinned");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_marked_unread");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "integration_type");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "integration_number");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_archived");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_message_uuid");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_message");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_message_at");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_message_from");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "unread_count");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "synced_at");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "notification_at");
                // last_message_uuid keys the message group and last_message_from keys a contact;
                // the channel uuid keys the message with group, another contact map, the group
                // state and the member list. Values stay null placeholders until the fetch calls
                // fill them.
                ArrayMap<String, ChatMessageGroup> arrayMap2 = new ArrayMap<>();
                ArrayMap<String, MessageWithGroup> arrayMap22 = new ArrayMap<>();
                ArrayMap<String, ChatContact> arrayMap23 = new ArrayMap<>();
                ArrayMap<String, ChatContact> arrayMap24 = new ArrayMap<>();
                ArrayMap<String, ChatGroupState> arrayMap25 = new ArrayMap<>();
                ArrayMap<String, ArrayList<ChatContact>> arrayMap26 = new ArrayMap<>();
                // Collect the keys of all related rows first, then load the relations in bulk.
                while (cursorQuery.moveToNext()) {
                    // Null column values are skipped, so they never reach a fetch call.
                    String key = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                    if (key != null) {
                        arrayMap2.put(key, null);
                    }
                    String key2 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key2 != null) {
                        arrayMap22.put(key2, null);
                    }
                    String key3 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key3 != null) {
                        arrayMap23.put(key3, null);
                    }
                    String key4 = cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20);
                    if (key4 != null) {
                        arrayMap24.put(key4, null);
                    }
                    String key5 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key5 != null) {
                        arrayMap25.put(key5, null);
                    }
                    String key6 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    // Only the member map holds lists; containsKey stops a repeated uuid from
                    // resetting its list.
                    if (key6 != null && !arrayMap26.containsKey(key6)) {
                        arrayMap26.put(key6, new ArrayList<>());
                    }
                }
                // Rewinds before the fetches, since the second step reads the first row again.
                cursorQuery.moveToPosition(-1);
                // There is one call per relation, each with every collected key, rather than a
                // lookup per row.
                this.dao.fetchMessages(arrayMap2);
                this.dao.fetchMessagesWithGroup(arrayMap22);
                this.dao.fetchContacts(arrayMap23);
                this.dao.fetchContacts(arrayMap24);
                this.dao.fetchAvatars(arrayMap25);
                this.dao.fetchGroupMembers(arrayMap26);
                // Stays null when the cursor has no rows; otherwise only the first row is mapped.
                ChatHeader chatHeader = null;
                if (cursorQuery.moveToFirst()) {
                    String string = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                    String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                    String string4 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                    String string5 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                    String string6 = cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6);
                    Long lValueOf = cursorQuery.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow7));
                    // Epoch milliseconds become Instants, for example 2500 is 2.5 seconds after
                    // the epoch; NULL stays null.
                    Instant instantOfEpochMilli = lValueOf == null ? null : Instant.ofEpochMilli(lValueOf.longValue());
                    Long lValueOf2 = cursorQuery.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow8));
                    Instant instantOfEpochMilli2 = lValueOf2 == null ? null : Instant.ofEpochMilli(lValueOf2.longValue());
                    // Any nonzero integer is true; 0 is false.
                    boolean z = cursorQuery.getInt(columnIndexOrThrow9) != 0;
                    boolean z2 = cursorQuery.getInt(columnIndexOrThrow10) != 0;
                    boolean z3 = cursorQuery.getInt(columnIndexOrThrow11) != 0;
                    boolean z4 = cursorQuery.getInt(columnIndexOrThrow12) != 0;
                    boolean z5 = cursorQuery.getInt(columnIndexOrThrow13) != 0;
                    String string7 = cursorQuery.isNull(columnIndexOrThrow14) ? null : cursorQuery.getString(columnIndexOrThrow14);
                    String string8 = cursorQuery.isNull(columnIndexOrThrow15) ? null : cursorQuery.getString(columnIndexOrThrow15);
                    // The archived flag is read inline as the last constructor argument.
                    ChatThread chatThread = new ChatThread(string, string2, string3, string4, string5, string6, instantOfEpochMilli, instantOfEpochMilli2, z, z2, z3, z4, z5, string7, string8, cursorQuery.getInt(columnIndexOrThrow16) != 0);
                    chatThread.lastMessageUuid = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                    chatThread.lastMessage = cursorQuery.isNull(columnIndexOrThrow18) ? null : cursorQuery.getString(columnIndexOrThrow18);
                    Long lValueOf3 = cursorQuery.isNull(columnIndexOrThrow19) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow19));
                    chatThread.lastMessageAt = lValueOf3 == null ? null : Instant.ofEpochMilli(lValueOf3.longValue());
                    chatThread.lastMessageFrom = cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20);
                    // A nullable Integer keeps a NULL unread count apart from 0.
                    chatThread.unreadCount = cursorQuery.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow21));
                    Long lValueOf4 = cursorQuery.isNull(columnIndexOrThrow22) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow22));
                    chatThread.syncedAt = lValueOf4 == null ? null : Instant.ofEpochMilli(lValueOf4.longValue());
                    Long lValueOf5 = cursorQuery.isNull(columnIndexOrThrow23) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow23));
                    chatThread.notificationAt = lValueOf5 != null ? Instant.ofEpochMilli(lValueOf5.longValue()) : null;
                    String string9 = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                    // Each relation is looked up by the same column it was collected from; a null
                    // key yields a null relation.
                    ChatMessageGroup chatMessageGroup = string9 != null ? arrayMap2.get(string9) : null;
                    String string10 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    MessageWithGroup chatReplyTarget = string10 != null ? arrayMap22.get(string10) : null;
                    String string11 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (string11 != null) {
                        arrayMap23.get(string11);
                    }
                    String string12 = cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20);
                    // The contact attached to the header is the one named in last_message_from,
                    // not the one keyed by the channel uuid.
                    ChatContact chatContact = string12 != null ? arrayMap24.get(string12) : null;
                    String string13 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    ChatGroupState chatGroupState = string13 != null ? arrayMap25.get(string13) : null;
                    String string14 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    // A null uuid gets a fresh empty member list in place of a map lookup.
                    ArrayList<ChatContact> arrayList = string14 != null ? arrayMap26.get(string14) : new ArrayList<>();
                    // The constructor call here does not pass members, so the member list is set
                    // right after construction.
                    chatHeader = new ChatHeader(chatThread, chatMessageGroup, chatReplyTarget, chatContact, chatGroupState);
                    chatHeader.members = arrayList;
                }
                // Reached only when mapping finished; after an exception, endTransaction rolls the
                // transaction back.
                roomDatabase.setTransactionSuccessful();
                return chatHeader;
            } finally {
                cursorQuery.close();
                // Returns the query to Room's pool once its cursor is closed, on success or
                // failure.
                this.query.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
