/*
 * Binds a GalreNixItem into an update of the mailbox_menus row with the same id, for Room's update
 * adapter, which adds up the rows changed across a batch. All six columns are rewritten from the
 * item, and the id is bound twice, as the new value and as the match key, so the row keeps its id.
 */
package app.mailbox.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class MailboxMenuUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public MailboxMenuUpdateAdapter(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, if the new values clash with a uniqueness constraint, SQLite deletes
        // the clashing row and still applies the update.
        return "UPDATE OR REPLACE `mailbox_menus` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`extension` = ?,`synced_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Long l = null;
        GalreNixItem galreNixItem = (GalreNixItem) entity;
        statement.bindLong(1, galreNixItem.id);
        String userUuid = galreNixItem.userUuid;
        if (userUuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userUuid);
        }
        String uuid = galreNixItem.uuid;
        if (uuid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, uuid);
        }
        String name = galreNixItem.name;
        if (name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, name);
        }
        statement.bindLong(5, galreNixItem.extension);
        Instant instant = galreNixItem.syncedAt;
        if (instant != null) {
            l = Long.valueOf(instant.toEpochMilli());
        }
        if (l == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, l.longValue());
        }
        statement.bindLong(7, galreNixItem.id);
    }
}
