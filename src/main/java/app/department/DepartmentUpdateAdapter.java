package app.department;

import I3.i_2;
import I3.s_2;
import M3.f_2;

import j$.time.Instant;

public final class DepartmentUpdateAdapter extends i_2 {

    @Override
    public final String b() {
        // With UPDATE OR REPLACE, if the new values clash with another row's unique constraint,
        // that other row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `departments` SET `uuid` = ?,`name` = ?,`description` = ?,`user_uuid` = ?,`synced_at` = ? WHERE `uuid` = ?";
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        Department department = (Department) obj;
        String uuid = department.uuid;
        if (uuid == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, uuid);
        }
        String name = department.name;
        if (name == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, name);
        }
        String description = department.description;
        if (description == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, description);
        }
        String userUuid = department.userUuid;
        if (userUuid == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, userUuid);
        }
        // syncedAt is written as epoch milliseconds, matching how the insert adapter stores it.
        Instant instant = department.syncedAt;
        Long syncedAtMillis = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (syncedAtMillis == null) {
            sqliteStatement.s0(5);
        } else {
            sqliteStatement.O(5, syncedAtMillis.longValue());
        }
        // The WHERE clause matches on the same uuid
        String whereUuid = department.uuid;
        // Position 6 carries the same uuid as position 1, so an update never changes a row's uuid.
        // A Department whose uuid is not stored updates nothing.
        if (whereUuid == null) {
            sqliteStatement.s0(6);
        } else {
            sqliteStatement.w(6, whereUuid);
        }
    }

    public DepartmentUpdateAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }
}
