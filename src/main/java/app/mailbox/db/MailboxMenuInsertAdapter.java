/*
 * Binds a GalreNixItem into a one-row insert into mailbox_menus for Room's insertion adapter,
 * which reuses the compiled statement for each entity in a batch. A row that would break a
 * constraint is skipped and does not fail the batch.
 */
package app.mailbox.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class MailboxMenuInsertAdapter extends EntityInsertionAdapter {
    public MailboxMenuInsertAdapter(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an item with id 0 is inserted with no id of
        // its own, while an item with id 5 is stored as 5.
        return "INSERT OR IGNORE INTO `mailbox_menus` (`id`,`user_uuid`,`uuid`,`name`,`extension`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Long l = null;
        GalreNixItem galreNixItem = (GalreNixItem) entity;
        // Binding positions 1 to 6 must follow the column order in createQuery().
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
        // syncedAt is stored as epoch milliseconds, or as NULL when absent; MailboxMenuListQuery
        // and MailboxMenuLoader turn it back into an Instant.
        Instant instant = galreNixItem.syncedAt;
        if (instant != null) {
            l = Long.valueOf(instant.toEpochMilli());
        }
        if (l == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, l.longValue());
        }
    }
}
