package app.galderia;

import I3.i_2;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a GaldeRiaUser to an insert into hunt_group_users. Conflicting rows are ignored, and an
 * id of 0 is passed as NULL through nullif.
 */
@SuppressWarnings("unchecked")
public final class GroupUserInsertAdapter extends i_2 {
  public GroupUserInsertAdapter(final RoomDatabase database, final int i) {
    super(database, i);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `hunt_group_users` (`id`,`user_uuid`,`uuid`,`hunt_group_uuid`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void d(SupportSQLiteStatement statement, Object value) {
    final GaldeRiaUser entity = (GaldeRiaUser) value;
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
