/*
 * Maps every row of a Room query to a ContactEntity and returns them as an ArrayList, which is
 * empty rather than null when nothing matches. Unlike the one-row variant that releases its query
 * after each call, call here closes only the cursor and keeps the RoomSQLiteQuery. The same
 * instance can therefore run call repeatedly, and the query is released only when the object is
 * finalized.
 */
package app.contacts;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ContactListQuery implements Callable {
    public final ContactDao2 database;
    public final RoomSQLiteQuery query;

    public ContactListQuery(ContactDao2 contactDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = contactDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.database.__db;
        final RoomSQLiteQuery roomSQLiteQuery = this.query;
        // The cursor is opened before the try, so the finally block only ever closes a cursor that
        // exists.
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        try {
            // Columns are looked up by name, so a SELECT that lacks one of them throws here before
            // any entity is built.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int pickedUpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "be_picked_up");
            int listenedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "be_listened");
            int whisperedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "be_whispered");
            int bargedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "be_barged");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            // The list is presized from getCount so it need not grow; with a count of 0 the loop
            // body never runs and the empty list is returned.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0 and
            // the loop stops after the last row.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                // id and extension are read with getInt and no NULL check, unlike the text
                // columns, which turn NULL into null.
                int extension = cursor.getInt(extensionIndex);
                String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                boolean pickedUp = cursor.getInt(pickedUpIndex) != 0;
                boolean listened = cursor.getInt(listenedIndex) != 0;
                boolean whispered = cursor.getInt(whisperedIndex) != 0;
                boolean barged = cursor.getInt(bargedIndex) != 0;
                // synced_at holds epoch milliseconds: 60000 becomes an Instant one minute after
                // the epoch, and NULL stays null.
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : cursor.getLong(syncedAtIndex);
                Instant syncedAt = syncedAtMillis != null ? Instant.ofEpochMilli(syncedAtMillis) : null;
                boolean favourite = cursor.getInt(favouriteIndex) != 0;
                arrayList.add(new ContactEntity(id, userUuid, uuid, name, displayName, extension, avatar, pickedUp, listened, whispered, barged, syncedAt, favourite));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // Releases the query once this callable is no longer used.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
