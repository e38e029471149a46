package app.data.contacts;

import I3.w_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Can run repeatedly: each call() opens and closes its own cursor over the same query, which stays
 * bound between calls.
 */
public final class ListSoundsByUserQuery implements Callable {
    public final SoundDaoImpl dao;

    public final w_2 query;

    public ListSoundsByUserQuery(SoundDaoImpl soundDaoImpl, w_2 roomSQLiteQuery) {
        this.dao = soundDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = K3.b_2.b(this.dao.database, this.query, false);
        try {
            int idColumn = K3.a_2.b(cursor, "id");
            int userUuidColumn = K3.a_2.b(cursor, "user_uuid");
            int uuidColumn = K3.a_2.b(cursor, "uuid");
            int nameColumn = K3.a_2.b(cursor, "name");
            int fileNameColumn = K3.a_2.b(cursor, "file_name");
            int isSharedColumn = K3.a_2.b(cursor, "is_shared");
            int syncedAtColumn = K3.a_2.b(cursor, "synced_at");
            // The list is sized from the row count. An empty result gives an empty list, never
            // null.
            ArrayList sounds = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                String userUuid = cursor.isNull(userUuidColumn) ? null : cursor.getString(userUuidColumn);
                String uuid = cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn);
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                String fileName = cursor.isNull(fileNameColumn) ? null : cursor.getString(fileNameColumn);
                boolean isShared = cursor.getInt(isSharedColumn) != 0;
                // A NULL synced_at becomes a null Instant. Otherwise the stored epoch millis are
                // used, so 60000 is one minute after the epoch.
                Long syncedAtMillis = cursor.isNull(syncedAtColumn) ? null : Long.valueOf(cursor.getLong(syncedAtColumn));
                sounds.add(new Sound(id, userUuid, uuid, name, fileName, isShared, syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis.longValue())));
            }
            return sounds;
        } finally {
            // Only the cursor is closed here, because the query must survive for later calls.
            cursor.close();
        }
    }

    // the query is shared by every emission of the observed flow, so it is only released here
    @Override
    public final void finalize() {
        this.query.d();
    }
}
