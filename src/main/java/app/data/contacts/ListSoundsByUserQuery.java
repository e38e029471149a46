/*
 * Reads every row of a prepared sounds query into a list of Sound objects, in the cursor's order.
 * SoundDaoImpl.observeSounds hands one instance to Room's flow builder, which runs call() for each
 * emission. The cursor is closed after every run, but the query stays bound until finalize().
 */
package app.data.contacts;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListSoundsByUserQuery implements Callable {
    public final SoundDaoImpl dao;

    public final RoomSQLiteQuery query;

    public ListSoundsByUserQuery(SoundDaoImpl soundDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = soundDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int isSharedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_shared");
            int syncedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            // The list is presized to the row count; an empty result yields an empty list, never
            // null.
            ArrayList sounds = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext() visits each row, including
            // the first, exactly once.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                String userUuid = cursor.isNull(userUuidColumn) ? null : cursor.getString(userUuidColumn);
                String uuid = cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn);
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                // Values map as in the single-row lookup: a non-zero is_shared is true, and
                // synced_at epoch milliseconds such as 2000 become an Instant two seconds after
                // the epoch, with NULL kept as null.
                boolean isShared = cursor.getInt(isSharedColumn) != 0;
                Long syncedAtMillis = cursor.isNull(syncedAtColumn) ? null : Long.valueOf(cursor.getLong(syncedAtColumn));
                sounds.add(new Sound(id, userUuid, uuid, name, fileName, isShared, syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis.longValue())));
            }
            return sounds;
        } finally {
            // Only the cursor is closed here; the query must stay usable for the next run of
            // call().
            cursor.close();
        }
    }

    // the query is shared by every emission of the observed flow, so it is only released here
    @Override
    public final void finalize() {
        this.query.release();
    }
}
