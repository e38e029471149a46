/*
 * Maps every row of the department_users query from DepartmentDaoImpl.observeUsers to a
 * DepartmentUser, returning an empty list when nothing matches. The flow calls it again after each
 * change to department_users, so the statement stays bound until finalize() releases it, while
 * each call closes its own cursor.
 */
package app.department;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DepartmentUsersCallable implements Callable<List<DepartmentUser>> {
  public final DepartmentDaoImpl dao;
  public final RoomSQLiteQuery statement;

  public DepartmentUsersCallable(DepartmentDaoImpl departmentDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
    this.dao = departmentDaoImpl;
    this.statement = roomSQLiteQuery;
  }

  @Override
  public final void finalize() {
    this.statement.release();
  }

  @Override
  public final List<DepartmentUser> call() {
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    Cursor cursor = DBUtil.query(departmentDaoImpl.__db, this.statement, false);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int departmentUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "department_uuid");
      ArrayList<DepartmentUser> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // id is read with getInt and no null check, unlike the two text columns.
        arrayList.add(new DepartmentUser(cursor.getInt(idIndex), cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(departmentUuidIndex) ? null : cursor.getString(departmentUuidIndex)));
      }
      return arrayList;
    } finally {
      cursor.close();
    }
  }
}
