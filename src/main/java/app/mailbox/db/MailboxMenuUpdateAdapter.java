package app.mailbox.db;

import I3.i_2;
import I3.s_2;

import M3.f_2;

import j$.time.Instant;

public final class MailboxMenuUpdateAdapter extends i_2 {
    public MailboxMenuUpdateAdapter(s_2 database, int i) {
        super(database, i);
    }

    @Override
    public final String b() {
        // With OR REPLACE, new values that collide with a unique constraint on another row delete
        // that row.
        return "UPDATE OR REPLACE `mailbox_menus` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`extension` = ?,`synced_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        Long l = null;
        GalreNixItem galreNixItem = (GalreNixItem) entity;
        statement.O(1, galreNixItem.id);
        String userUuid = galreNixItem.userUuid;
        if (userUuid == null) {
            statement.s0(2);
        } else {
            statement.w(2, userUuid);
        }
        String uuid = galreNixItem.uuid;
        if (uuid == null) {
            statement.s0(3);
        } else {
            statement.w(3, uuid);
        }
        String name = galreNixItem.name;
        if (name == null) {
            statement.s0(4);
        } else {
            statement.w(4, name);
        }
        statement.O(5, galreNixItem.extension);
        Instant instant = galreNixItem.syncedAt;
        if (instant != null) {
            l = Long.valueOf(instant.toEpochMilli());
        }
        if (l == null) {
            statement.s0(6);
        } else {
            statement.O(6, l.longValue());
        }
        // Parameter 7 selects the row to change. It is the same id as parameter 1, so the id
        // itself never changes.
        statement.O(7, galreNixItem.id);
    }
}
