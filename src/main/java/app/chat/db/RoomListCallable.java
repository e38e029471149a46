/*
 * Runs one Room query against the chat DAO's database and turns each row into a ChatThread,
 * returning them in cursor order as an ArrayList. Column positions are resolved by name once
 * before the loop. Each row then maps nullable text and timestamps to null when the column is SQL
 * NULL, epoch-millisecond integers to Instants, and flag integers to booleans. The finally block
 * closes the cursor and releases the statement, so the query is given back after a single call.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.chat.contact.ChatThread;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads all chat threads of the query and releases the query once the cursor is read.
 */
public final class RoomListCallable implements Callable {
    /**
     * Supplies the database handle, read from its __db field at the start of call.
     */
    public final ChatDao dao;
    /**
     * Query whose rows are read; call releases it in the finally block whether reading succeeds or
     * throws.
     */
    public final RoomSQLiteQuery statement;

    public RoomListCallable(ChatDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns an ArrayList with one ChatThread per result row; a query with no rows gives an empty
     * list.
     */
    @Override
    public final Object call() {
        RoomDatabase database = this.dao.__db;
        RoomSQLiteQuery statement = this.statement;
        // The false argument is Room's maybeCopy flag, so no up-front copy of the cursor is
        // requested.
        Cursor cursor = DBUtil.query(database, statement, false);
        ArrayList<ChatThread> list;
        try {
            // Each lookup throws IllegalArgumentException when the result lacks that column, so a
            // query missing any of these 23 columns fails before any row is read.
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
            // Sized to the row count so adding every row never regrows the list.
            list = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row exactly once and
            // stops when moveToNext returns false after the last.
            while (cursor.moveToNext()) {
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                // Timestamps are epoch milliseconds: a stored 1500 becomes an Instant 1.5 seconds
                // after the epoch, while NULL stays null rather than turning into the epoch.
                Long createdAtMillis = cursor.isNull(createdAtIndex) ? null : cursor.getLong(createdAtIndex);
                Instant createdAt = createdAtMillis == null ? null : Instant.ofEpochMilli(createdAtMillis);
                Long updatedAtMillis = cursor.isNull(updatedAtIndex) ? null : cursor.getLong(updatedAtIndex);
                Instant updatedAt = updatedAtMillis == null ? null : Instant.ofEpochMilli(updatedAtMillis);
                // Flags have no null check and count any nonzero integer as true, so a stored 2
                // reads as true and only 0 reads as false.
                boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                boolean isJoined = cursor.getInt(isJoinedIndex) != 0;
                boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
                boolean isMarkedUnread = cursor.getInt(isMarkedUnreadIndex) != 0;
                String integrationType = cursor.isNull(integrationTypeIndex) ? null : cursor.getString(integrationTypeIndex);
                String integrationNumber = cursor.isNull(integrationNumberIndex) ? null : cursor.getString(integrationNumberIndex);
                boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                // The constructor takes the sixteen stored thread columns; the seven last message,
                // unread, sync and notification columns are assigned afterward as fields.
                ChatThread thread = new ChatThread(uuid, userUuid, type, name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, isPinned, isMarkedUnread, integrationType, integrationNumber, isArchived);
                thread.lastMessageUuid = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                thread.lastMessage = cursor.isNull(lastMessageIndex) ? null : cursor.getString(lastMessageIndex);
                Long lastMessageAtMillis = cursor.isNull(lastMessageAtIndex) ? null : cursor.getLong(lastMessageAtIndex);
                thread.lastMessageAt = lastMessageAtMillis == null ? null : Instant.ofEpochMilli(lastMessageAtMillis);
                thread.lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                // unreadCount is boxed, so a NULL count stays null instead of reading as 0.
                thread.unreadCount = cursor.isNull(unreadCountIndex) ? null : cursor.getInt(unreadCountIndex);
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : cursor.getLong(syncedAtIndex);
                thread.syncedAt = syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis);
                Long notificationAtMillis = cursor.isNull(notificationAtIndex) ? null : cursor.getLong(notificationAtIndex);
                thread.notificationAt = notificationAtMillis == null ? null : Instant.ofEpochMilli(notificationAtMillis);
                list.add(thread);
            }
        } finally {
            // Runs even if a column lookup or row read throws, closing the cursor first and then
            // releasing the statement.
            cursor.close();
            statement.release();
        }
        // Reached only when the try block finished without throwing, so list is always assigned
        // here.
        return list;
    }
}
