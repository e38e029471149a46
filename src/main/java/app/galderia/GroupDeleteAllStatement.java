/*
 * Shared statement that deletes every hunt_groups row. It binds nothing, and SharedSQLiteStatement
 * compiles its SQL once for reuse.
 */
package app.galderia;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("unchecked")
public final class GroupDeleteAllStatement extends SharedSQLiteStatement {
  public GroupDeleteAllStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM hunt_groups";
    return _query;
  }
}
