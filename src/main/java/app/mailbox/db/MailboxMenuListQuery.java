/*
 * Reads every menu row returned by a bound query into a list of GalreNixItem, as the callable
 * behind the Flow from observeMenusByUser. Room calls it again whenever mailbox_menus changes, so
 * the same query object is reused across runs and released only when this callable is finalized.
 */
package app.mailbox.db;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MailboxMenuListQuery implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public MailboxMenuListQuery(MailboxMenuDaoImpl mailboxMenuDaoImpl, RoomSQLiteQuery statement) {
        this.dao = mailboxMenuDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws, so no field is read from the wrong column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            // Sized from the row count so the list does not grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // id is read as an int, and each nullable text column becomes null rather than an
                // empty string.
                int id = cursor.getInt(idIndex);
                String name = null;
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                if (!cursor.isNull(nameIndex)) {
                    name = cursor.getString(nameIndex);
                }
                int extension = cursor.getInt(extensionIndex);
                // synced_at holds epoch milliseconds; a NULL stays a null Instant and does not
                // become the epoch.
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
                Instant instant = null;
                if (syncedAtMillis != null) {
                    instant = Instant.ofEpochMilli(syncedAtMillis.longValue());
                }
                arrayList.add(new GalreNixItem(id, userUuid, uuid, name, extension, instant));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
