package app.department;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Serves observeByUserUuid, which passes true to CoroutinesRoom.createFlow. Unlike the other readers, call()
 * brackets the cursor read with the database's beginTransaction(), setTransactionSuccessful() and endTransaction(). The statement is released only in
 * finalize.
 */
public final class DepartmentsForUserCallable implements Callable<List<Department>> {
  public final DepartmentDaoImpl dao;
  public final RoomSQLiteQuery statement;

  public DepartmentsForUserCallable(DepartmentDaoImpl departmentDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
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
    RoomDatabase roomDatabase = departmentDaoImpl.__db;
    // setTransactionSuccessful() comes only after every row has been read, so a failure on any row skips it. endTransaction() still
    // runs in the outer finally, after the cursor is closed.
    roomDatabase.beginTransaction();
    try {
      Cursor cursor = DBUtil.query(roomDatabase, this.statement, false);
      try {
        int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
        int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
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
        roomDatabase.setTransactionSuccessful();
        return arrayList;
      } finally {
        cursor.close();
      }
    } finally {
      roomDatabase.endTransaction();
    }
  }
}
