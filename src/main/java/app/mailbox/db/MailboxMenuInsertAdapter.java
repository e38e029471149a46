package app.mailbox.db;

import I3.i_2;
import I3.s_2;

import M3.f_2;

import j$.time.Instant;

public final class MailboxMenuInsertAdapter extends i_2 {
    public MailboxMenuInsertAdapter(s_2 database, int i) {
        super(database, i);
    }

    @Override
    public final String b() {
        // An id of 0 is written as NULL through nullif. Any other id is stored as given. OR IGNORE
        // silently skips rows that hit a constraint.
        return "INSERT OR IGNORE INTO `mailbox_menus` (`id`,`user_uuid`,`uuid`,`name`,`extension`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        Long l = null;
        GalreNixItem galreNixItem = (GalreNixItem) entity;
        // Binding positions 1 to 6 must follow the column order in b().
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
        // synced_at is stored as epoch milliseconds, or NULL when the item has no Instant.
        Instant instant = galreNixItem.syncedAt;
        if (instant != null) {
            l = Long.valueOf(instant.toEpochMilli());
        }
        if (l == null) {
            statement.s0(6);
        } else {
            statement.O(6, l.longValue());
        }
    }
}
