package app.contacts;

import I3.s_2;
import I3.y_2;

/**
 * Removes every contact belonging to one user. The single placeholder is the user uuid.
 */
public final class DeleteByUserStatement extends y_2 {
  public DeleteByUserStatement(final s_2 db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "DELETE FROM contacts WHERE user_uuid = ?";
    return _query;
  }
}
