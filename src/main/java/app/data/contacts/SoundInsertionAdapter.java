package app.data.contacts;

import I3.i_2;
import I3.s_2;

import j$.time.Instant;

/**
 * Insert statement for Sound, with placeholders 1 to 7 bound in the order of the column list.
 */
public final class SoundInsertionAdapter extends i_2 {
    public SoundInsertionAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final String b() {
        // nullif binds an id of 0 as NULL instead of 0. OR IGNORE skips a row that violates a
        // constraint instead of failing the statement.
        return "INSERT OR IGNORE INTO `sounds` (`id`,`user_uuid`,`uuid`,`name`,`file_name`,`is_shared`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void d(M3.f_2 statement, Object obj) {
        Sound sound = (Sound) obj;
        statement.O(1, sound.id);
        String userUuid = sound.userUuid;
        if (userUuid == null) {
            statement.s0(2);
        } else {
            statement.w(2, userUuid);
        }
        String uuid = sound.uuid;
        if (uuid == null) {
            statement.s0(3);
        } else {
            statement.w(3, uuid);
        }
        String name = sound.name;
        if (name == null) {
            statement.s0(4);
        } else {
            statement.w(4, name);
        }
        String fileName = sound.fileName;
        if (fileName == null) {
            statement.s0(5);
        } else {
            statement.w(5, fileName);
        }
        // is_shared is stored as 1 or 0, and reads treat any non-zero value as true.
        long isShared = sound.isShared ? 1L : 0L;
        statement.O(6, isShared);
        // synced_at is stored as epoch milliseconds, or NULL when unset.
        Instant syncedAt = sound.syncedAt;
        Long syncedAtMillis;
        if (syncedAt != null) {
            syncedAtMillis = Long.valueOf(syncedAt.toEpochMilli());
        } else {
            syncedAtMillis = null;
        }
        if (syncedAtMillis == null) {
            statement.s0(7);
        } else {
            statement.O(7, syncedAtMillis.longValue());
        }
    }
}
