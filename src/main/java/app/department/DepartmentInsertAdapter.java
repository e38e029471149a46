/*
 * Writes Department objects into departments with INSERT OR IGNORE, binding the five fields to the
 * five placeholders, so an entity whose row already conflicts leaves the stored row as it was.
 * DepartmentDaoImpl keeps one instance and calls it inside its own transaction.
 */
package app.department;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class DepartmentInsertAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `departments` (`uuid`,`name`,`description`,`user_uuid`,`synced_at`) VALUES (?,?,?,?,?)";
    }

    /**
     * Bind positions 1–5 follow the column order in createQuery(). Reordering one without the other puts
     * values into the wrong columns.
     */
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        Department department = (Department) obj;
        String uuid = department.uuid;
        // A null field is stored as SQL NULL.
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
        // toEpochMilli drops sub-millisecond precision, so an Instant 1.5 ms after the epoch is
        // stored as 1 and read back 0.5 ms earlier; it throws ArithmeticException for an instant
        // too far out to fit a long.
        Long syncedAtMillis = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (syncedAtMillis == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindLong(5, syncedAtMillis.longValue());
        }
    }

    public DepartmentInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }
}
