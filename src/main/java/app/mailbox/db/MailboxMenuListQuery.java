package app.mailbox.db;

import I3.w_2;

import K3.a_2;
import K3.b_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every matching row into a list. If there are no rows, the list is empty, never null.
 */
public final class MailboxMenuListQuery implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final w_2 statement;

    public MailboxMenuListQuery(MailboxMenuDaoImpl mailboxMenuDaoImpl, w_2 statement) {
        this.dao = mailboxMenuDaoImpl;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = b_2.b(this.dao.database, this.statement, false);
        try {
            int idIndex = a_2.b(cursor, "id");
            int userUuidIndex = a_2.b(cursor, "user_uuid");
            int uuidIndex = a_2.b(cursor, "uuid");
            int nameIndex = a_2.b(cursor, "name");
            int extensionIndex = a_2.b(cursor, "extension");
            int syncedAtIndex = a_2.b(cursor, "synced_at");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // Pre-sizing from getCount() avoids regrowth. The cursor starts before the first row,
            // so moveToNext() visits every row.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String name = null;
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                if (!cursor.isNull(nameIndex)) {
                    name = cursor.getString(nameIndex);
                }
                int extension = cursor.getInt(extensionIndex);
                // synced_at holds epoch milliseconds. A NULL column gives a null Instant.
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
                Instant instant = null;
                if (syncedAtMillis != null) {
                    instant = Instant.ofEpochMilli(syncedAtMillis.longValue());
                }
                arrayList.add(new GalreNixItem(id, userUuid, uuid, name, extension, instant));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here. The statement stays bound, so call() can run more
            // than once.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.d();
    }
}
