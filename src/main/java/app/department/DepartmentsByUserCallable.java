package app.department;

import I3.w_2;

import android.database.Cursor;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of observeDepartment's query to a Department. call() never releases the
 * statement, so it can run again on each change; d() is called only from finalize.
 */
public final class DepartmentsByUserCallable implements Callable<List<Department>> {
  public final DepartmentDaoImpl dao;
  public final w_2 statement;

  public DepartmentsByUserCallable(DepartmentDaoImpl departmentDaoImpl, w_2 roomSQLiteQuery) {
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
    Cursor cursor = K3.b_2.b(departmentDaoImpl.__db, this.statement, false);
    try {
      int uuidIndex = K3.a_2.b(cursor, "uuid");
      int nameIndex = K3.a_2.b(cursor, "name");
      int descriptionIndex = K3.a_2.b(cursor, "description");
      int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
      int syncedAtIndex = K3.a_2.b(cursor, "synced_at");
      // The capacity is set to the row count so the list does not grow while filling. An empty
      // result gives an empty list, never null.
      ArrayList<Department> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
        String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
        // A NULL synced_at gives a null Instant. Otherwise the value is epoch milliseconds; for
        // example, 60000 is one minute after the epoch.
        Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
        if (syncedAtMillis != null) {
          instant = Instant.ofEpochMilli(syncedAtMillis.longValue());
        } else {
          instant = null;
        }
        arrayList.add(new Department(uuid, name, description, userUuid, instant));
      }
      return arrayList;
    } finally {
      // Only the cursor is closed here; the statement stays open for the next call.
      cursor.close();
    }
  }
}
