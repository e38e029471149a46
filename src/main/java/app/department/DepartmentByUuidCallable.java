/*
 * Turns the one-department query built by DepartmentDaoImpl.observeDepartment into a Department,
 * or null when no row matches, each time the flow runs it. It reads through the DAO's __db and
 * never changes the statement's bindings, and each call opens and closes its own cursor, so runs
 * share nothing but the bound statement.
 */
package app.department;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.time.Instant;

import java.util.concurrent.Callable;

/**
 * Reads only the first row of the LIMIT 1 query. call() returns null when there is none, and the
 * statement is kept for re-runs until finalize calls release().
 */
public final class DepartmentByUuidCallable implements Callable<Department> {
  public final DepartmentDaoImpl dao;
  public final RoomSQLiteQuery statement;

  public DepartmentByUuidCallable(DepartmentDaoImpl departmentDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
    this.dao = departmentDaoImpl;
    this.statement = roomSQLiteQuery;
  }

  @Override
  public final void finalize() {
    this.statement.release();
  }

  @Override
  public final Department call() {
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    // false tells DBUtil.query not to copy the result into an in-memory cursor; closing it in
    // finally is the only cleanup call() does.
    Cursor cursor = DBUtil.query(departmentDaoImpl.__db, this.statement, false);
    try {
      // Looking columns up by name keeps the mapping right if the column order of SELECT *
      // changes; a missing column throws before any row is read.
      int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
      int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
      int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
      Department department = null;
      Instant instantOfEpochMilli = null;
      if (cursor.moveToFirst()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
        String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
        // synced_at holds epoch milliseconds, so 0 becomes Instant.EPOCH, and a NULL column leaves
        // syncedAt null.
        Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
        if (syncedAtMillis != null) {
          instantOfEpochMilli = Instant.ofEpochMilli(syncedAtMillis.longValue());
        }
        department = new Department(uuid, name, description, userUuid, instantOfEpochMilli);
      }
      return department;
    } finally {
      cursor.close();
    }
  }
}
