package app.department;

import I3.w_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each department_users row for observeUsers. The statement is kept across calls and released
 * only in finalize.
 */
public final class DepartmentUsersCallable implements Callable<List<DepartmentUser>> {
  public final DepartmentDaoImpl dao;
  public final w_2 statement;

  public DepartmentUsersCallable(DepartmentDaoImpl departmentDaoImpl, w_2 roomSQLiteQuery) {
    this.dao = departmentDaoImpl;
    this.statement = roomSQLiteQuery;
  }

  @Override
  public final void finalize() {
    this.statement.d();
  }

  @Override
  public final List<DepartmentUser> call() {
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    Cursor cursor = K3.b_2.b(departmentDaoImpl.__db, this.statement, false);
    try {
      int idIndex = K3.a_2.b(cursor, "id");
      int uuidIndex = K3.a_2.b(cursor, "uuid");
      int departmentUuidIndex = K3.a_2.b(cursor, "department_uuid");
      ArrayList<DepartmentUser> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // id is read with getInt and has no null check. A NULL uuid or department_uuid stays null.
        arrayList.add(new DepartmentUser(cursor.getInt(idIndex), cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(departmentUuidIndex) ? null : cursor.getString(departmentUuidIndex)));
      }
      return arrayList;
    } finally {
      cursor.close();
    }
  }
}
