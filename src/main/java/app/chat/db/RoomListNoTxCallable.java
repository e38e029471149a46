/*
 * Turns every row of one Room query into a ChatThread and returns them in cursor order as an
 * ArrayList. Columns are looked up by name before the loop. Each row converts SQL NULLs to null,
 * epoch milliseconds to Instants and integer flags to booleans. Only the cursor is closed when
 * call ends, so the same instance can run call again on its statement. The statement is released
 * only in finalize, when the garbage collector reclaims the object.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.chat.contact.ChatThread;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads all chat threads of the query; the query is released when this object is finalized.
 */
public final class RoomListNoTxCallable implements Callable {
    /**
     * Its __db field is the database the query runs on.
     */
    public final ChatDao dao;
    /**
     * Kept open across calls; finalize is the only place it is released.
     */
    public final RoomSQLiteQuery statement;

    public RoomListNoTxCallable(ChatDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Builds and returns a fresh list on each invocation; an empty result gives an empty list.
     */
    @Override
    public final Object call() {
        // Passing false as Room's maybeCopy flag requests no up-front copy of the cursor.
        Cursor cursor = DBUtil.query(dao.__db, statement, false);
        ArrayList<ChatThread> list;
        try {
            // Any of the 23 lookups throws IllegalArgumentException when its column is absent,
            // before a single row is converted.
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
            // Presized to getCount, so the adds in the loop never trigger regrowth.
            list = new ArrayList<>(cursor.getCount());
            // Walks rows from the first to the last; moveToNext returns false once past the end.
            while (cursor.moveToNext()) {
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String createdBy = cursor.isNull(createdByIndex) ? null : cursor.getString(createdByIndex);
                // A stored value of 1500 becomes the Instant 1.5 seconds after the epoch; a NULL
                // column gives a null Instant.
                Long createdAtMillis = cursor.isNull(createdAtIndex) ? null : cursor.getLong(createdAtIndex);
                Instant createdAt = createdAtMillis == null ? null : Instant.ofEpochMilli(createdAtMillis);
                Long updatedAtMillis = cursor.isNull(updatedAtIndex) ? null : cursor.getLong(updatedAtIndex);
                Instant updatedAt = updatedAtMillis == null ? null : Instant.ofEpochMilli(updatedAtMillis);
                // No null check here: 0 maps to false and every other integer, such as 2 or -1,
                // maps to true.
                boolean isPrivate = cursor.getInt(isPrivateIndex) != 0;
                boolean isJoined = cursor.getInt(isJoinedIndex) != 0;
                boolean isMuted = cursor.getInt(isMutedIndex) != 0;
                boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
                boolean isMarkedUnread = cursor.getInt(isMarkedUnreadIndex) != 0;
                String integrationType = cursor.isNull(integrationTypeIndex) ? null : cursor.getString(integrationTypeIndex);
                String integrationNumber = cursor.isNull(integrationNumberIndex) ? null : cursor.getString(integrationNumberIndex);
                boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                // Sixteen columns go through the constructor; the remaining seven are set on the
                // object's fields just after.
                ChatThread thread = new ChatThread(uuid, userUuid, type, name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, isPinned, isMarkedUnread, integrationType, integrationNumber, isArchived);
                thread.lastMessageUuid = cursor.isNull(lastMessageUuidIndex) ? null : cursor.getString(lastMessageUuidIndex);
                thread.lastMessage = cursor.isNull(lastMessageIndex) ? null : cursor.getString(lastMessageIndex);
                Long lastMessageAtMillis = cursor.isNull(lastMessageAtIndex) ? null : cursor.getLong(lastMessageAtIndex);
                thread.lastMessageAt = lastMessageAtMillis == null ? null : Instant.ofEpochMilli(lastMessageAtMillis);
                thread.lastMessageFrom = cursor.isNull(lastMessageFromIndex) ? null : cursor.getString(lastMessageFromIndex);
                // Boxed, so a NULL unread count is kept as null and not shown as zero.
                thread.unreadCount = cursor.isNull(unreadCountIndex) ? null : cursor.getInt(unreadCountIndex);
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : cursor.getLong(syncedAtIndex);
                thread.syncedAt = syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis);
                Long notificationAtMillis = cursor.isNull(notificationAtIndex) ? null : cursor.getLong(notificationAtIndex);
                thread.notificationAt = notificationAtMillis == null ? null : Instant.ofEpochMilli(notificationAtMillis);
                list.add(thread);
            }
        } finally {
            // Closes the cursor on success or on an exception thrown while reading, leaving the
            // statement open for later calls.
            cursor.close();
        }
        // Only reached when the loop completed, so list holds every row.
        return list;
    }

    /**
     * Releases the statement when the garbage collector finalizes this object, whose timing the
     * Java runtime does not guarantee.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
