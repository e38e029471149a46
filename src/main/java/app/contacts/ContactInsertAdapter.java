package app.contacts;

import I3.i_2;
import I3.s_2;

import M3.f_2;

/**
 * Binds a ContactEntity to an INSERT OR REPLACE statement. A row that conflicts on a unique key is
 * replaced, not rejected.
 */
public final class ContactInsertAdapter extends i_2 {
  public ContactInsertAdapter(final s_2 db, final int variant) {
    super(db,variant);
  }

  @Override
  public String b() {
    // nullif(?, 0) sends a rowId of 0 to the table as NULL. For example, rowId 0 becomes NULL and
    // rowId 7 stays 7.
    return "INSERT OR REPLACE INTO `contacts` (`id`,`user_uuid`,`uuid`,`name`,`user_name`,`extension`,`avatar`,`be_picked_up`,`be_listened`,`be_whispered`,`be_barged`,`synced_at`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void d(final f_2 statement, final Object item) {
    final ContactEntity entity = (ContactEntity) item;
    statement.O(1, entity.rowId);
    if (entity.userUuid == null) {
      statement.s0(2);
    } else {
      statement.w(2, entity.userUuid);
    }
    if (entity.uuid == null) {
      statement.s0(3);
    } else {
      statement.w(3, entity.uuid);
    }
    if (entity.name == null) {
      statement.s0(4);
    } else {
      statement.w(4, entity.name);
    }
    if (entity.userName == null) {
      statement.s0(5);
    } else {
      statement.w(5, entity.userName);
    }
    statement.O(6, entity.phoneNumber);
    if (entity.photoUri == null) {
      statement.s0(7);
    } else {
      statement.w(7, entity.photoUri);
    }
    final int _tmp;
    _tmp = entity.isActive ? 1 : 0;
    statement.O(8, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isMuted ? 1 : 0;
    statement.O(9, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isFavorite ? 1 : 0;
    statement.O(10, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isSynced ? 1 : 0;
    statement.O(11, _tmp_3);
    final Long _tmp_4;
    if (entity.syncedAt != null) {
      _tmp_4 = entity.syncedAt.toEpochMilli();
    } else {
      _tmp_4 = null;
    }
    if (_tmp_4 == null) {
      statement.s0(12);
    } else {
      // syncedAt is stored as epoch milliseconds, the form getContact reads back.
      statement.O(12, _tmp_4);
    }
    final int _tmp_5;
    // isDeleted is written to the favourite column, index 13.
    _tmp_5 = entity.isDeleted ? 1 : 0;
    statement.O(13, _tmp_5);
  }
}
