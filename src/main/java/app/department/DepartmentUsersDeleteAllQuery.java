/*
 * Supplies the SQL for DepartmentDaoImpl.clear: one shared statement that empties department_users
 * and takes no arguments.
 */
package app.department;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DepartmentUsersDeleteAllQuery extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM department_users";
  }

  public DepartmentUsersDeleteAllQuery(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }
}
