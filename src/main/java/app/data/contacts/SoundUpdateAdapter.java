package app.data.contacts;

import I3.i_2;
import I3.s_2;

import j$.time.Instant;

/**
 * Update statement for Sound that matches rows by id. Parameters 1 to 7 are bound exactly as in
 * the insertion adapter.
 */
public final class SoundUpdateAdapter extends i_2 {
    public SoundUpdateAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final String b() {
        // With OR REPLACE, new values that break a uniqueness constraint make SQLite delete the
        // conflicting row rather than fail.
        return "UPDATE OR REPLACE `sounds` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`file_name` = ?,`is_shared` = ?,`synced_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(M3.f_2 statement, Object obj) {
        Sound sound = (Sound) obj;
        // id is written back unchanged, both as parameter 1 and as the WHERE key in parameter 8.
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
        long isShared = sound.isShared ? 1L : 0L;
        statement.O(6, isShared);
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
        // Parameter 8 selects the row, so a sound whose id matches no row changes nothing.
        statement.O(8, sound.id);
    }
}
