/*
 * Writes every column of a GaldeRia back to the hunt_groups row with the same id.
 * EntityDeletionOrUpdateAdapter runs bind and the statement once per entity and sums the
 * changed-row counts.
 */
package app.galderia;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

/**
 * Binds a GaldeRia to an update of the row with the same id. On a uniqueness conflict, OR REPLACE
 * removes the other row so this one can be written.
 */
@SuppressWarnings("unchecked")
public final class GroupUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public GroupUpdateAdapter(final RoomDatabase database, final int i) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // id is both set and matched, so the key itself never changes: an entity with id 7 rewrites
    // row 7, and changes nothing if no such row exists.
    return "UPDATE OR REPLACE `hunt_groups` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`extension` = ?,`synced_at` = ?,`favourite` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    final GaldeRia entity = (GaldeRia) value;
    statement.bindLong(1, entity.id);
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
    statement.bindLong(5, entity.extension);
    // Uses the same encodings as GroupInsertAdapter: epoch milliseconds or NULL, and 1 or 0 for
    // favourite.
    final Instant syncedAt = entity.syncedAt;
    final Long _tmp;
    if (syncedAt != null) {
      _tmp = syncedAt.toEpochMilli();
    } else {
      _tmp = null;
    }
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    final int _tmp_1 = entity.favourite ? 1 : 0;
    statement.bindLong(7, _tmp_1);
    // Index 8 feeds the WHERE clause.
    statement.bindLong(8, entity.id);
  }
}
