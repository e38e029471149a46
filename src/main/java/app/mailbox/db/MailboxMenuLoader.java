package app.mailbox.db;

import I3.s_2;
import I3.w_2;

import K3.a_2;
import K3.b_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.concurrent.Callable;

/**
 * Reads at most the first row. It returns a GalreNixItem, or null when nothing matches.
 */
public final class MailboxMenuLoader implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final w_2 statement;

    public MailboxMenuLoader(MailboxMenuDaoImpl dao, w_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        s_2 database = this.dao.database;
        w_2 query = this.statement;
        Cursor cursor = b_2.b(database, query, false);
        try {
            int idIndex = a_2.b(cursor, "id");
            int userUuidIndex = a_2.b(cursor, "user_uuid");
            int uuidIndex = a_2.b(cursor, "uuid");
            int nameIndex = a_2.b(cursor, "name");
            int extensionIndex = a_2.b(cursor, "extension");
            int syncedAtIndex = a_2.b(cursor, "synced_at");
            Instant instant = null;
            Object galreNixItem = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int extension = cursor.getInt(extensionIndex);
                // synced_at holds epoch milliseconds. A NULL column gives a null Instant in the
                // item.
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
            query.d();
        }
    }
}
