/*
 * Rewrites an existing departments row from a Department, found by its uuid, and is driven by
 * UpdateDepartmentsCallable through handleMultiple, which sums the rows each entity changed.
 * Positions 1 to 5 set the columns in createQuery() order, and position 6 fills the WHERE clause.
 */
package app.department;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class DepartmentUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    @Override
    public final String createQuery() {
        // OR REPLACE means that when the new values clash with a unique constraint on another row,
        // SQLite deletes that row so the update can proceed.
        return "UPDATE OR REPLACE `departments` SET `uuid` = ?,`name` = ?,`description` = ?,`user_uuid` = ?,`synced_at` = ? WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        Department department = (Department) obj;
        String uuid = department.uuid;
        if (uuid == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, uuid);
        }
        String name = department.name;
        if (name == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, name);
        }
        String description = department.description;
        if (description == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, description);
        }
        String userUuid = department.userUuid;
        if (userUuid == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, userUuid);
        }
        Instant instant = department.syncedAt;
        Long syncedAtMillis = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (syncedAtMillis == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindLong(5, syncedAtMillis.longValue());
        }
        // The WHERE clause matches on the same uuid
        String whereUuid = department.uuid;
        if (whereUuid == null) {
            // A null uuid binds NULL here, and uuid = NULL is never true, so such a department
            // updates 0 rows.
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, whereUuid);
        }
    }

    public DepartmentUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }
}
