package app.department;

import I3.i_2;
import I3.s_2;
import M3.f_2;

import j$.time.Instant;

/**
 * Binds a Department into an INSERT OR IGNORE. A row that breaks a constraint is skipped, so a
 * stored row is never overwritten and the batch does not fail.
 */
public final class DepartmentInsertAdapter extends i_2 {

    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `departments` (`uuid`,`name`,`description`,`user_uuid`,`synced_at`) VALUES (?,?,?,?,?)";
    }

    /**
     * Bind positions 1–5 follow the column order in b(). Reordering one without the other puts
     * values into the wrong columns.
     */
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
        Instant instant = department.syncedAt;
        // syncedAt is written as epoch milliseconds, which is the form the readers turn back into
        // an Instant with Instant.ofEpochMilli.
        Long syncedAtMillis = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (syncedAtMillis == null) {
            sqliteStatement.s0(5);
        } else {
            sqliteStatement.O(5, syncedAtMillis.longValue());
        }
    }

    public DepartmentInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }
}
