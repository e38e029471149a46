/*
 * Binds a ContactEntity's fields into the thirteen parameters of an INSERT OR REPLACE into
 * contacts. Room's insertion adapter calls bind once for each entity, and ContactDao2 uses it for
 * insertAll.
 */
package app.contacts;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactInsertAdapter extends EntityInsertionAdapter {
  public ContactInsertAdapter(final RoomDatabase db, final int variant) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif turns a rowId of 0 into NULL, so rowId 0 stores NULL in id while rowId 7 stores 7. If
    // a row clashes on a unique key, OR REPLACE deletes the old row and inserts this one.
    return "INSERT OR REPLACE INTO `contacts` (`id`,`user_uuid`,`uuid`,`name`,`user_name`,`extension`,`avatar`,`be_picked_up`,`be_listened`,`be_whispered`,`be_barged`,`synced_at`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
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
    // phoneNumber is written to the extension column.
    statement.bindLong(6, entity.phoneNumber);
    if (entity.photoUri == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.photoUri);
    }
    final int _tmp;
    // Booleans are stored as 1 or 0, which getContact turns back with a != 0 test.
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
    // syncedAt is stored as epoch milliseconds, or as NULL when it is absent, so an Instant 1.5
    // seconds after the epoch is stored as 1500.
    if (entity.syncedAt != null) {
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
  }
}
