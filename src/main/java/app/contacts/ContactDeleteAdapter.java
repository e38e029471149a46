package app.contacts;

import I3.i_2;
import I3.s_2;

import M3.f_2;

/**
 * Matches rows only by id. Every other field of the entity is ignored.
 */
public final class ContactDeleteAdapter extends i_2 {
  public ContactDeleteAdapter(final s_2 db, final int variant) {
    super(db,variant);
  }

  @Override
  public String b() {
    return "DELETE FROM `contacts` WHERE `id` = ?";
  }

  @Override
  public void d(final f_2 statement, final Object item) {
    // rowId is the only bound value, filling the single placeholder in the WHERE clause.
    statement.O(1, ((ContactEntity) item).rowId);
  }
}
