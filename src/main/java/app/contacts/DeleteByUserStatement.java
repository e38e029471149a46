/*
 * Shared statement that removes every contact whose user_uuid equals its one parameter, which must
 * be bound before each execution.
 */
package app.contacts;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByUserStatement extends SharedSQLiteStatement {
  public DeleteByUserStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM contacts WHERE user_uuid = ?";
    return _query;
  }
}
