/*
 * Shared statement that empties the contacts table for every user; Room compiles it once and
 * reuses it.
 */
package app.contacts;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
  public DeleteAllStatement(final RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM contacts";
    return _query;
  }
}
