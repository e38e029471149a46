/*
 * Loads one channel and its related rows from a Room query and returns them as a ChatConversation,
 * or null when the query yields no rows. call() runs inside a database transaction and works in
 * three steps. A first pass over the cursor gathers every related key into maps. The dao's fetch
 * methods then fill those maps in bulk. Finally only the first row is mapped, and the related
 * objects are attached by looking up that row's keys. The query is held for the loader's lifetime
 * and released only on finalization.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.chat.contact.ChatConversation;
import app.chat.contact.ChatContact;
import app.chat.contact.ChatGroupState;
import app.chat.contact.ChatThread;
import app.chat.message.ChatMessageGroup;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Nothing in call() releases or rebinds the query, so the same loader can run call() more than
 * once against it.
 */
public final class ChannelDetailsLoader implements Callable {
    /**
     * Supplies the database handle (__db) and the bulk fetch methods that fill the relation maps.
     */
    public final ChatDao dao;
    /**
     * Prepared statement for the channel rows; this loader owns it until finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public ChannelDetailsLoader(ChatDao chatDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = chatDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Returns the pooled query to Room only once the loader is collected; call() leaves the
        // query bound, so repeated calls reuse it.
        this.query.release();
    }

    @Override
    public final Object call() {
        ChatConversation chatConversation;
        RoomDatabase roomDatabase = this.dao.__db;
        // The transaction keeps the main query and the six fetch calls below on one consistent
        // view of the database; the outer finally ends it whether or not call() succeeds.
        roomDatabase.beginTransaction();
        try {
            // The inner finally closes the cursor before the outer finally ends the transaction,
            // so the cursor never outlives it.
            Cursor cursorQuery = DBUtil.query(roomDatabase, this.query, true);
            try {
                // Column positions are resolved by name once; a missing column throws
                // IllegalArgumentException before any row is read.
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
                // Relation maps keyed by row values: last_message_uuid keys the message group,
                // last_message_from keys a second contact map, and the channel uuid keys the
                // contact, group state, message-group list and member list. Values start as null
                // placeholders, and the second step reads whatever the fetch calls leave in them.
                ArrayMap<String, ChatMessageGroup> arrayMap2 = new ArrayMap<>();
                ArrayMap<String, ChatContact> arrayMap22 = new ArrayMap<>();
                ArrayMap<String, ChatContact> arrayMap23 = new ArrayMap<>();
                ArrayMap<String, ChatGroupState> arrayMap24 = new ArrayMap<>();
                // List-valued maps get one empty list per distinct uuid; the containsKey check
                // keeps a repeated uuid from replacing a list already created.
                ArrayMap<String, ArrayList<ChatMessageGroup>> arrayMap25 = new ArrayMap<>();
                ArrayMap<String, ArrayList<ChatContact>> arrayMap26 = new ArrayMap<>();
                // Collect the keys of all related rows first, then load the relations in bulk.
                while (cursorQuery.moveToNext()) {
                    // Null keys are skipped, so a row with no last message adds nothing to the
                    // message-group map.
                    String key = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                    if (key != null) {
                        arrayMap2.put(key, null);
                    }
                    String key2 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key2 != null) {
                        arrayMap22.put(key2, null);
                    }
                    String key3 = cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20);
                    if (key3 != null) {
                        arrayMap23.put(key3, null);
                    }
                    String key4 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key4 != null) {
                        arrayMap24.put(key4, null);
                    }
                    String key5 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key5 != null && !arrayMap25.containsKey(key5)) {
                        arrayMap25.put(key5, new ArrayList<>());
                    }
                    String key6 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (key6 != null && !arrayMap26.containsKey(key6)) {
                        arrayMap26.put(key6, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the cursor can be read again after the key
                // pass.
                cursorQuery.moveToPosition(-1);
                // Each fetch receives the whole key set at once, so there are six fetch calls
                // however many rows the cursor returned.
                this.dao.fetchMessages(arrayMap2);
                this.dao.fetchContacts(arrayMap22);
                this.dao.fetchContacts(arrayMap23);
                this.dao.fetchAvatars(arrayMap24);
                this.dao.fetchGroupMessages(arrayMap25);
                this.dao.fetchGroupMembers(arrayMap26);
                // Only the first row becomes the result; later rows only contributed keys to the
                // fetches above. A cursor with no rows gives null.
                if (cursorQuery.moveToFirst()) {
                    String string = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                    String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                    String string4 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                    String string5 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                    String string6 = cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6);
                    Long lValueOf = cursorQuery.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow7));
                    // Timestamps are stored as epoch milliseconds; for example 1500 becomes the
                    // Instant 1.5 seconds after the epoch, and NULL stays null.
                    Instant instantOfEpochMilli = lValueOf == null ? null : Instant.ofEpochMilli(lValueOf.longValue());
                    Long lValueOf2 = cursorQuery.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow8));
                    Instant instantOfEpochMilli2 = lValueOf2 == null ? null : Instant.ofEpochMilli(lValueOf2.longValue());
                    // Flags are integers where any nonzero value means true: 1 or 2 give true, 0
                    // gives false.
                    boolean z = cursorQuery.getInt(columnIndexOrThrow9) != 0;
                    boolean z2 = cursorQuery.getInt(columnIndexOrThrow10) != 0;
                    boolean z3 = cursorQuery.getInt(columnIndexOrThrow11) != 0;
                    boolean z4 = cursorQuery.getInt(columnIndexOrThrow12) != 0;
                    boolean z5 = cursorQuery.getInt(columnIndexOrThrow13) != 0;
                    String string7 = cursorQuery.isNull(columnIndexOrThrow14) ? null : cursorQuery.getString(columnIndexOrThrow14);
                    String string8 = cursorQuery.isNull(columnIndexOrThrow15) ? null : cursorQuery.getString(columnIndexOrThrow15);
                    boolean z6 = cursorQuery.getInt(columnIndexOrThrow16) != 0;
                    ChatThread chatThread = new ChatThread(string, string2, string3, string4, string5, string6, instantOfEpochMilli, instantOfEpochMilli2, z, z2, z3, z4, z5, string7, string8, z6);
                    // Fields outside the ChatThread constructor are assigned afterward;
                    // unread_count stays a nullable Integer so a NULL count is kept apart from
                    // zero.
                    chatThread.lastMessageUuid = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                    chatThread.lastMessage = cursorQuery.isNull(columnIndexOrThrow18) ? null : cursorQuery.getString(columnIndexOrThrow18);
                    Long lValueOf3 = cursorQuery.isNull(columnIndexOrThrow19) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow19));
                    chatThread.lastMessageAt = lValueOf3 == null ? null : Instant.ofEpochMilli(lValueOf3.longValue());
                    chatThread.lastMessageFrom = cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20);
                    chatThread.unreadCount = cursorQuery.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow21));
                    Long lValueOf4 = cursorQuery.isNull(columnIndexOrThrow22) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow22));
                    chatThread.syncedAt = lValueOf4 == null ? null : Instant.ofEpochMilli(lValueOf4.longValue());
                    Long lValueOf5 = cursorQuery.isNull(columnIndexOrThrow23) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow23));
                    chatThread.notificationAt = lValueOf5 == null ? null : Instant.ofEpochMilli(lValueOf5.longValue());
                    String string9 = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                    // Each relation is read from the map filled for the same column it was
                    // collected from; a null key gives a null relation.
                    ChatMessageGroup chatMessageGroup = string9 != null ? arrayMap2.get(string9) : null;
                    String string10 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    ChatContact chatContact = string10 != null ? arrayMap22.get(string10) : null;
                    String string11 = cursorQuery.isNull(columnIndexOrThrow20) ? null : cursorQuery.getString(columnIndexOrThrow20);
                    if (string11 != null) {
                        arrayMap23.get(string11);
                    }
                    String string12 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    if (string12 != null) {
                        arrayMap24.get(string12);
                    }
                    String string13 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    // When uuid is null a fresh empty list is used instead of a map lookup.
                    ArrayList<ChatMessageGroup> arrayList = string13 != null ? arrayMap25.get(string13) : new ArrayList<>();
                    String string14 = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);
                    ArrayList<ChatContact> arrayList2 = string14 != null ? arrayMap26.get(string14) : new ArrayList<>();
                    // The constructor call does not take members, so the member list is set on the
                    // new conversation right after.
                    chatConversation = new ChatConversation(chatThread, chatMessageGroup, chatContact, arrayList);
                    chatConversation.members = arrayList2;
                } else {
                    chatConversation = null;
                }
                // Reached only when mapping succeeds; any exception skips it, and endTransaction
                // then rolls the transaction back.
                roomDatabase.setTransactionSuccessful();
                return chatConversation;
            } finally {
                // Closing here, inside the transaction's try, frees the cursor before
                // endTransaction runs.
                cursorQuery.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
