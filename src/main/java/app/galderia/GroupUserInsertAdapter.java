package app.galderia;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a GaldeRiaUsers row to an insert into hunt_group_users. Conflicting rows are ignored, and an
 * id of 0 is passed as NULL through nullif.
 */
@SuppressWarnings("unchecked")
public final class GroupUserInsertAdapter extends EntityInsertionAdapter {
  public GroupUserInsertAdapter(final RoomDatabase database, final int i) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `hunt_group_users` (`id`,`user_uuid`,`uuid`,`hunt_group_uuid`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    final GaldeRiaUsers entity = (GaldeRiaUsers) value;
    // Parameter order must match the column list in createQuery: id, user_uuid, uuid,
    // hunt_group_uuid.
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
    if (entity.groupUuid == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.groupUuid);
    }
  }
}
