/*
 * Turns the rows of DepartmentDaoImpl.observeDepartmentsByUuid's query, every department of one
 * user_uuid, into a list of Department, and returns an empty list when none match. Each call opens
 * its own cursor and closes it in finally, so repeated runs by the flow share only the bound
 * statement.
 */
package app.department;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of observeDepartment's query to a Department. call() never releases the
 * statement, so it can run again on each change; release() is called only from finalize.
 */
public final class DepartmentsByUserCallable implements Callable<List<Department>> {
  public final DepartmentDaoImpl dao;
  public final RoomSQLiteQuery statement;

  public DepartmentsByUserCallable(DepartmentDaoImpl departmentDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
    this.dao = departmentDaoImpl;
    this.statement = roomSQLiteQuery;
  }

  @Override
  public final void finalize() {
    this.statement.release();
  }

  @Override
  public final List<Department> call() {
    Instant instant;
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    // false keeps DBUtil.query from copying the result into an in-memory cursor.
    Cursor cursor = DBUtil.query(departmentDaoImpl.__db, this.statement, false);
    try {
      int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
      int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
      int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
      // getCount() sizes the list up front, so three matching rows give a list of exactly three
      // entries after the loop.
      ArrayList<Department> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
        String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
        // A NULL synced_at yields a null Instant; otherwise the stored milliseconds go to
        // Instant.ofEpochMilli, so 1000 becomes one second after the epoch.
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
      cursor.close();
    }
  }
}
