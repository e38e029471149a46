/*
 * Binds a ContactEntity to an UPDATE OR REPLACE of all thirteen contacts columns for the row whose
 * id equals the entity's rowId. Room calls bind once for each entity.
 */
package app.contacts;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public ContactUpdateAdapter(final RoomDatabase db, final int variant) {
    super(db);
  }

  @Override
  public String createQuery() {
    // If the new values clash with a unique constraint on another row, OR REPLACE makes SQLite
    // delete that other row so the update goes through.
    return "UPDATE OR REPLACE `contacts` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`user_name` = ?,`extension` = ?,`avatar` = ?,`be_picked_up` = ?,`be_listened` = ?,`be_whispered` = ?,`be_barged` = ?,`synced_at` = ?,`favourite` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object item) {
    final ContactEntity entity = (ContactEntity) item;
    statement.bindLong(1, entity.rowId);
    if (entity.userUuid == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.userUuid);
    }
    if (entity.uuid == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.uuid);
    }
    if (entity.name == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.name);
    }
    if (entity.userName == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.userName);
    }
    // phoneNumber goes into extension, as in the insert adapter.
    statement.bindLong(6, entity.phoneNumber);
    if (entity.photoUri == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.photoUri);
    }
    final int _tmp;
    // Booleans are bound as 1 or 0, matching the != 0 reads in getContact.
    _tmp = entity.isActive ? 1 : 0;
    statement.bindLong(8, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isMuted ? 1 : 0;
    statement.bindLong(9, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isFavorite ? 1 : 0;
    statement.bindLong(10, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isSynced ? 1 : 0;
    statement.bindLong(11, _tmp_3);
    final Long _tmp_4;
    if (entity.syncedAt != null) {
      // The Instant is stored as epoch milliseconds, with NULL for no value.
      _tmp_4 = entity.syncedAt.toEpochMilli();
    } else {
      _tmp_4 = null;
    }
    if (_tmp_4 == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, _tmp_4);
    }
    final int _tmp_5;
    _tmp_5 = entity.isDeleted ? 1 : 0;
    statement.bindLong(13, _tmp_5);
    // rowId fills both the SET id slot and this WHERE slot, so id is rewritten with its own value
    // and only that one row is touched.
    statement.bindLong(14, entity.rowId);
  }
}
