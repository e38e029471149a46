package app.department;

import I3.s_2;
import I3.w_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Serves observeByUserUuid, which passes true to I3.f_2.a. Unlike the other readers, call()
 * brackets the cursor read with the database's c(), q() and l(). The statement is released only in
 * finalize.
 */
public final class DepartmentsForUserCallable implements Callable<List<Department>> {
  public final DepartmentDaoImpl dao;
  public final w_2 statement;

  public DepartmentsForUserCallable(DepartmentDaoImpl departmentDaoImpl, w_2 roomSQLiteQuery) {
    this.dao = departmentDaoImpl;
    this.statement = roomSQLiteQuery;
  }

  @Override
  public final void finalize() {
    this.statement.d();
  }

  @Override
  public final List<Department> call() {
    Instant instant;
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    s_2 roomDatabase = departmentDaoImpl.__db;
    // q() comes only after every row has been read, so a failure on any row skips it. l() still
    // runs in the outer finally, after the cursor is closed.
    roomDatabase.c();
    try {
      Cursor cursor = K3.b_2.b(roomDatabase, this.statement, false);
      try {
        int uuidIndex = K3.a_2.b(cursor, "uuid");
        int nameIndex = K3.a_2.b(cursor, "name");
        int descriptionIndex = K3.a_2.b(cursor, "description");
        int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
        int syncedAtIndex = K3.a_2.b(cursor, "synced_at");
        ArrayList<Department> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
          String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
          String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
          String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
          Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
          if (syncedAtMillis != null) {
            instant = Instant.ofEpochMilli(syncedAtMillis.longValue());
          } else {
            instant = null;
          }
          arrayList.add(new Department(uuid, name, description, userUuid, instant));
        }
        roomDatabase.q();
        return arrayList;
      } finally {
        cursor.close();
      }
    } finally {
      roomDatabase.l();
    }
  }
}
