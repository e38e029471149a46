/*
 * Runs a Room query through the database held by a ContactDao2 and turns the first result row into
 * a ContactEntity, or returns null when the query yields no rows. Both the cursor and the
 * RoomSQLiteQuery are released in the finally block of call, so an instance serves one call only;
 * a second call would run a query that is already released.
 */
package app.contacts;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.time.Instant;

import java.util.concurrent.Callable;

public final class ContactFirstQuery implements Callable {
    public final ContactDao2 database;
    public final RoomSQLiteQuery query;

    public ContactFirstQuery(ContactDao2 contactDao, final RoomSQLiteQuery roomSQLiteQuery) {
        this.database = contactDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ContactDao2 contactDao = this.database;
        final RoomSQLiteQuery roomSQLiteQuery = this.query;
        final Cursor cur = DBUtil.query(contactDao.__db, roomSQLiteQuery, false);
        try {
            // Columns are found by name, so their order in the SELECT does not matter; a missing
            // column makes getColumnIndexOrThrow throw before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cur, "id");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cur, "user_uuid");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cur, "uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cur, "name");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cur, "user_name");
            int extensionIndex = CursorUtil.getColumnIndexOrThrow(cur, "extension");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cur, "avatar");
            int pickedUpIndex = CursorUtil.getColumnIndexOrThrow(cur, "be_picked_up");
            int listenedIndex = CursorUtil.getColumnIndexOrThrow(cur, "be_listened");
            int whisperedIndex = CursorUtil.getColumnIndexOrThrow(cur, "be_whispered");
            int bargedIndex = CursorUtil.getColumnIndexOrThrow(cur, "be_barged");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cur, "synced_at");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cur, "favourite");
            Object result = null;
            // Only the first row is read and any further rows are ignored; an empty cursor skips
            // this block and leaves result null.
            if (cur.moveToFirst()) {
                int id = cur.getInt(idIndex);
                String userUuid = cur.isNull(userUuidIndex) ? null : cur.getString(userUuidIndex);
                String uuid = cur.isNull(uuidIndex) ? null : cur.getString(uuidIndex);
                String name = cur.isNull(nameIndex) ? null : cur.getString(nameIndex);
                String displayName = cur.isNull(displayNameIndex) ? null : cur.getString(displayNameIndex);
                int extension = cur.getInt(extensionIndex);
                String avatar = cur.isNull(avatarIndex) ? null : cur.getString(avatarIndex);
                // Flags are stored as integers, and any nonzero value, such as 2, reads as true.
                boolean pickedUp = cur.getInt(pickedUpIndex) != 0;
                boolean listened = cur.getInt(listenedIndex) != 0;
                boolean whispered = cur.getInt(whisperedIndex) != 0;
                boolean barged = cur.getInt(bargedIndex) != 0;
                // result briefly holds the synced_at Instant before being replaced by the entity
                // built from it; a stored 1500 becomes an Instant 1.5 seconds after the epoch, and
                // NULL stays null.
                Long syncedAt = cur.isNull(syncedAtIndex) ? null : cur.getLong(syncedAtIndex);
                result = (syncedAt != null ? Instant.ofEpochMilli(syncedAt) : null);
                boolean favourite = cur.getInt(favouriteIndex) != 0;
                result = (new ContactEntity(id, userUuid, uuid, name, displayName, extension, avatar, pickedUp, listened, whispered, barged, (Instant) result, favourite));
            }
            return result;
        } finally {
            cur.close();
            roomSQLiteQuery.release();
        }
    }
}
