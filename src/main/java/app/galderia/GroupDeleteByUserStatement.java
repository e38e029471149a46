/*
 * Shared statement that deletes all hunt_groups rows of one account. Callers bind the account uuid
 * at index 1 and release the statement after running it.
 */
package app.galderia;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("unchecked")
public final class GroupDeleteByUserStatement extends SharedSQLiteStatement {
  public GroupDeleteByUserStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM hunt_groups WHERE user_uuid = ?";
    return _query;
  }
}
