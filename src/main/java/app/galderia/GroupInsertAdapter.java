/*
 * Writes GaldeRia objects into hunt_groups for EntityInsertionAdapter, which compiles createQuery
 * and calls bind once per entity.
 */
package app.galderia;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

/**
 * Binds a GaldeRia to an insert into hunt_groups. Rows that break a table constraint are skipped
 * without error.
 */
@SuppressWarnings("unchecked")
public final class GroupInsertAdapter extends EntityInsertionAdapter {
  public GroupInsertAdapter(final RoomDatabase database, final int i) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 gets a key chosen by the
    // database.
    return "INSERT OR IGNORE INTO `hunt_groups` (`id`,`user_uuid`,`uuid`,`name`,`extension`,`synced_at`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    final GaldeRia entity = (GaldeRia) value;
    // The index order must match the column list in createQuery: 1 is id, 2 is user_uuid, and so
    // on through 7 for favourite.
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
    final Instant syncedAt = entity.syncedAt;
    final Long _tmp;
    if (syncedAt != null) {
      // Stored as epoch milliseconds, the encoding the fetch callables decode with
      // Instant.ofEpochMilli.
      _tmp = syncedAt.toEpochMilli();
    } else {
      _tmp = null;
    }
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    // Booleans become 1 or 0, and readers treat any nonzero value as true.
    final int _tmp_1 = entity.favourite ? 1 : 0;
    statement.bindLong(7, _tmp_1);
  }
}
