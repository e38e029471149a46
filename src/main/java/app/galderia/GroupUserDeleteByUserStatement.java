/*
 * Shared statement that removes all hunt_group_users rows of one account.
 * GaldeRiaDao2.deleteUsersByUserUuid binds the uuid at index 1, runs the statement in a
 * transaction and then releases it.
 */
package app.galderia;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("unchecked")
public final class GroupUserDeleteByUserStatement extends SharedSQLiteStatement {
  public GroupUserDeleteByUserStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM hunt_group_users WHERE user_uuid = ?";
    return _query;
  }
}
