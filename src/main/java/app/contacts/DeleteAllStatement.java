package app.contacts;

import I3.s_2;
import I3.y_2;

/**
 * There is no WHERE clause, so every row in contacts is removed regardless of user.
 */
public final class DeleteAllStatement extends y_2 {
  public DeleteAllStatement(final s_2 db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "DELETE FROM contacts";
    return _query;
  }
}
