package app.department;

import I3.w_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.concurrent.Callable;

/**
 * Reads only the first row of the LIMIT 1 query. call() returns null when there is none, and the
 * statement is kept for re-runs until finalize calls d().
 */
public final class DepartmentByUuidCallable implements Callable<Department> {
  public final DepartmentDaoImpl dao;
  public final w_2 statement;

  public DepartmentByUuidCallable(DepartmentDaoImpl departmentDaoImpl, w_2 roomSQLiteQuery) {
    this.dao = departmentDaoImpl;
    this.statement = roomSQLiteQuery;
  }

  @Override
  public final void finalize() {
    this.statement.d();
  }

  @Override
  public final Department call() {
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    Cursor cursor = K3.b_2.b(departmentDaoImpl.__db, this.statement, false);
    try {
      int uuidIndex = K3.a_2.b(cursor, "uuid");
      int nameIndex = K3.a_2.b(cursor, "name");
      int descriptionIndex = K3.a_2.b(cursor, "description");
      int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
      int syncedAtIndex = K3.a_2.b(cursor, "synced_at");
      Department department = null;
      // This starts as null, so a NULL synced_at leaves syncedAt null without needing an else
      // branch.
      Instant instantOfEpochMilli = null;
      if (cursor.moveToFirst()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
        String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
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
