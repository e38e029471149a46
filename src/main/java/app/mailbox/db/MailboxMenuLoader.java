/*
 * Loads the menu row that matches a bound user uuid and uuid, for getMenu in MailboxMenuDaoImpl.
 * Unlike the list reader it runs only once, so it closes the cursor and releases the query
 * together, whether the read succeeds or fails.
 */
package app.mailbox.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.time.Instant;

import java.util.concurrent.Callable;

/**
 * Reads at most the first row. It returns a GalreNixItem, or null when nothing matches.
 */
public final class MailboxMenuLoader implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public MailboxMenuLoader(MailboxMenuDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // Columns are found by name, so the read does not depend on the column order of SELECT
            // *, and a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            Instant instant = null;
            Object galreNixItem = null;
            if (cursor.moveToFirst()) {
                // The conversions match MailboxMenuListQuery: id as an int, NULL text as null, and
                // synced_at milliseconds as an Instant or null.
                int id = cursor.getInt(idIndex);
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int extension = cursor.getInt(extensionIndex);
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
                if (syncedAtMillis != null) {
                    instant = Instant.ofEpochMilli(syncedAtMillis.longValue());
                    galreNixItem = instant;
                }
                galreNixItem = new GalreNixItem(id, userUuid, uuid, name, extension, instant);
            }
            return galreNixItem;
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's pool, so the query must not be used after
            // this call.
            query.release();
        }
    }
}
