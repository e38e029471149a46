/*
 * Writes DepartmentUser objects into department_users with INSERT OR REPLACE, so a row that
 * clashes on a unique constraint is replaced by the new one.
 */
package app.department;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DepartmentUserInsertAdapter extends EntityInsertionAdapter {

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL and keeps any other value, so id 0 is written as
        // NULL and id 7 as 7.
        return "INSERT OR REPLACE INTO `department_users` (`id`,`uuid`,`department_uuid`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        DepartmentUser departmentUser = (DepartmentUser) obj;
        sqliteStatement.bindLong(1, departmentUser.id);
        String uuid = departmentUser.uuid;
        if (uuid == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, uuid);
        }
        String departmentUuid = departmentUser.departmentUuid;
        if (departmentUuid == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, departmentUuid);
        }
    }

    public DepartmentUserInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }
}
