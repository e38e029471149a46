package app.department;

import I3.s_2;
import I3.y_2;

/**
 * Empties department_users completely. There is no WHERE clause, and departments is not touched.
 */
public final class DepartmentUsersDeleteAllQuery extends y_2 {
  @Override
  public final String b() {
    return "DELETE FROM department_users";
  }

  public DepartmentUsersDeleteAllQuery(s_2 roomDatabase) {
    super(roomDatabase);
  }
}
