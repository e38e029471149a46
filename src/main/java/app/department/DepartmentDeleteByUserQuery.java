package app.department;

import I3.s_2;
import I3.y_2;

/**
 * Deletes every department with the bound user_uuid; department_users rows are left untouched.
 */
public final class DepartmentDeleteByUserQuery extends y_2 {
  @Override
  public final String b() {
    return "DELETE FROM departments WHERE user_uuid = ?";
  }

  public DepartmentDeleteByUserQuery(s_2 roomDatabase) {
    super(roomDatabase);
  }
}
