/*
 * Supplies the SQL for the shared statement that deletes every department of one user_uuid;
 * DepartmentDaoImpl.deleteByUser binds the value.
 */
package app.department;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DepartmentDeleteByUserQuery extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM departments WHERE user_uuid = ?";
  }

  public DepartmentDeleteByUserQuery(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }
}
