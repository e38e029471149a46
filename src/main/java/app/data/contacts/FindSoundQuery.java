/*
 * Runs a prepared two-parameter select against the sounds table and maps at most its first row to
 * a Sound, giving null when the cursor has no rows. SoundDaoImpl.findSound supplies the bound
 * query. call() both closes the cursor and releases the query, so each instance serves one call.
 */
package app.data.contacts;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.time.Instant;

import java.util.concurrent.Callable;

public final class FindSoundQuery implements Callable {
    public final SoundDaoImpl dao;

    public final RoomSQLiteQuery query;

    public FindSoundQuery(SoundDaoImpl soundDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = soundDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        Sound sound;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        try {
            // Columns are looked up by name once, before any row is read; getColumnIndexOrThrow
            // throws if the result lacks any of the seven, so a schema mismatch fails here rather
            // than yielding a wrong value.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int fileNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int isSharedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_shared");
            int syncedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            Instant syncedAtInstant = null;
            // Only the first row is read; any further rows with the same user_uuid and uuid are
            // ignored.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                String userUuid = cursor.isNull(userUuidColumn) ? null : cursor.getString(userUuidColumn);
                String uuid = cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn);
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                // Any non-zero stored value reads as true, so stored values of 1 and 2 both give
                // isShared true.
                boolean isShared = cursor.getInt(isSharedColumn) != 0;
                // synced_at holds epoch milliseconds: a stored 1500 becomes an Instant 1.5 seconds
                // after the epoch, and SQL NULL leaves syncedAtInstant null.
                Long syncedAtMillis = cursor.isNull(syncedAtColumn) ? null : Long.valueOf(cursor.getLong(syncedAtColumn));
                if (syncedAtMillis != null) {
                    syncedAtInstant = Instant.ofEpochMilli(syncedAtMillis.longValue());
                }
                sound = new Sound(id, userUuid, uuid, name, fileName, isShared, syncedAtInstant);
            } else {
                sound = null;
            }
            return sound;
        } finally {
            cursor.close();
            // release() returns the query to Room's shared pool, so this instance must not use it
            // again.
            roomSQLiteQuery.release();
        }
    }
}
