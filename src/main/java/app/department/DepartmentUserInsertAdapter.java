package app.department;

import I3.i_2;
import I3.s_2;
import M3.f_2;

public final class DepartmentUserInsertAdapter extends i_2 {

    @Override
    public final String b() {
        // nullif(?, 0) stores NULL for an id of 0, so the database assigns the id. With OR
        // REPLACE, a row that conflicts on a unique key is deleted and this one is inserted.
        return "INSERT OR REPLACE INTO `department_users` (`id`,`uuid`,`department_uuid`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        DepartmentUser departmentUser = (DepartmentUser) obj;
        // id is bound with no null branch; 0 is the value that nullif maps to NULL.
        sqliteStatement.O(1, departmentUser.id);
        String uuid = departmentUser.uuid;
        if (uuid == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, uuid);
        }
        String departmentUuid = departmentUser.departmentUuid;
        if (departmentUuid == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, departmentUuid);
        }
    }

    public DepartmentUserInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }
}
