/*
 * Binds one Sound to Room's update statement for the sounds table, matching the row by id and
 * overwriting all seven columns. Position 8 repeats the id for the WHERE clause, so each Sound
 * updates at most the row that already has its id; if there is no such row, nothing changes.
 */
package app.data.contacts;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import java.time.Instant;

public final class SoundUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public SoundUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a uniqueness conflict caused by the new values deletes the conflicting
        // rows instead of failing the update.
        return "UPDATE OR REPLACE `sounds` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`file_name` = ?,`is_shared` = ?,`synced_at` = ? WHERE `id` = ?";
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
        // true is stored as 1 and false as 0, the encoding the readers decode by testing for
        // non-zero.
        long isShared = sound.isShared ? 1L : 0L;
        statement.bindLong(6, isShared);
        Instant syncedAt = sound.syncedAt;
        Long syncedAtMillis;
        if (syncedAt != null) {
            syncedAtMillis = Long.valueOf(syncedAt.toEpochMilli());
        } else {
            syncedAtMillis = null;
        }
        if (syncedAtMillis == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, syncedAtMillis.longValue());
        }
        // For a Sound with id 7, both SET id = 7 and WHERE id = 7 use the same value, so the key
        // itself never changes.
        statement.bindLong(8, sound.id);
    }
}
