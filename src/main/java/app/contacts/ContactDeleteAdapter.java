/*
 * Deletes a contacts row by its id, binding the entity's rowId as the only parameter, so a rowId
 * with no matching row deletes nothing.
 */
package app.contacts;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public ContactDeleteAdapter(final RoomDatabase db, final int variant) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `contacts` WHERE `id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object item) {
    statement.bindLong(1, ((ContactEntity) item).rowId);
  }
}
