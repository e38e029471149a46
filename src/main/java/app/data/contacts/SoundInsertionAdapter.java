/*
 * Binds one Sound to Room's insert statement for the sounds table, filling the seven placeholders
 * in column order. With INSERT OR IGNORE, a row that would break a table constraint is skipped
 * instead of failing the statement.
 */
package app.data.contacts;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.time.Instant;

public final class SoundInsertionAdapter extends EntityInsertionAdapter {
    public SoundInsertionAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Sound with id 0 is not inserted with a
        // literal 0 key, while an id such as 42 is inserted as is.
        return "INSERT OR IGNORE INTO `sounds` (`id`,`user_uuid`,`uuid`,`name`,`file_name`,`is_shared`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Sound sound = (Sound) obj;
        statement.bindLong(1, sound.id);
        String userUuid = sound.userUuid;
        if (userUuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userUuid);
        }
        String uuid = sound.uuid;
        if (uuid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, uuid);
        }
        String name = sound.name;
        if (name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, name);
        }
        String fileName = sound.fileName;
        if (fileName == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, fileName);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        long isShared = sound.isShared ? 1L : 0L;
        statement.bindLong(6, isShared);
        Instant syncedAt = sound.syncedAt;
        Long syncedAtMillis;
        if (syncedAt != null) {
            // toEpochMilli() throws ArithmeticException for an Instant outside the long
            // millisecond range, which aborts this insert.
            syncedAtMillis = Long.valueOf(syncedAt.toEpochMilli());
        } else {
            syncedAtMillis = null;
        }
        if (syncedAtMillis == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, syncedAtMillis.longValue());
        }
    }
}
