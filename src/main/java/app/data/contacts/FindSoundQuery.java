package app.data.contacts;

import I3.s_2;
import I3.w_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.concurrent.Callable;

/**
 * Single-row lookup that returns a Sound built from the first result row, or null when nothing
 * matches.
 */
public final class FindSoundQuery implements Callable {
    public final SoundDaoImpl dao;

    public final w_2 query;

    public FindSoundQuery(SoundDaoImpl soundDaoImpl, w_2 roomSQLiteQuery) {
        this.dao = soundDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        s_2 roomDatabase = this.dao.database;
        Sound sound;
        w_2 roomSQLiteQuery = this.query;
        Cursor cursor = K3.b_2.b(roomDatabase, roomSQLiteQuery, false);
        try {
            int idColumn = K3.a_2.b(cursor, "id");
            int userUuidColumn = K3.a_2.b(cursor, "user_uuid");
            int uuidColumn = K3.a_2.b(cursor, "uuid");
            int nameColumn = K3.a_2.b(cursor, "name");
            int fileNameColumn = K3.a_2.b(cursor, "file_name");
            int isSharedColumn = K3.a_2.b(cursor, "is_shared");
            int syncedAtColumn = K3.a_2.b(cursor, "synced_at");
            Instant syncedAtInstant = null;
            // Only the first row is read, and any further matches are ignored.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                String userUuid = cursor.isNull(userUuidColumn) ? null : cursor.getString(userUuidColumn);
                String uuid = cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn);
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                boolean isShared = cursor.getInt(isSharedColumn) != 0;
                // synced_at holds epoch milliseconds, and NULL stays null. For example, a stored
                // 1500 becomes an Instant 1.5 s after the epoch.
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
            roomSQLiteQuery.d();
        }
    }
}
