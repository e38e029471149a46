/*
 * Binds a full PhoneBook, is_active and synced_at included, into an UPDATE OR IGNORE on
 * phone_books keyed by uuid; the DAO's updatePhoneBook runs it in a transaction and returns how
 * many rows changed, 0 when no phone book has that uuid.
 */
package app.phonebook;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class PhoneBookUpdater extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      return "UPDATE OR IGNORE `phone_books` SET `user_uuid` = ?,`uuid` = ?,`name` = ?,`is_active` = ?,`synced_at` = ? WHERE `uuid` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      PhoneBook entity = (PhoneBook) value;
      String _tmpUserUuid = entity.userUuid;
      if (_tmpUserUuid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, _tmpUserUuid);
      }
      String _tmpUuid = entity.uuid;
      if (_tmpUuid == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, _tmpUuid);
      }
      String _tmpName = entity.name;
      if (_tmpName == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, _tmpName);
      }
      // is_active is stored as 1 or 0; the DAO's queries filter with a bare WHERE is_active, so 1
      // reads as active.
      statement.bindLong(4, (long) (entity.isActive ? 1 : 0));
      // synced_at becomes epoch milliseconds, or NULL when absent, the same column
      // ClearSyncedAtStatement resets to NULL.
      Instant _tmpSyncedAt = entity.syncedAt;
      Long _tmp;
      if (_tmpSyncedAt != null) {
         _tmp = _tmpSyncedAt.toEpochMilli();
      } else {
         _tmp = null;
      }
      if (_tmp == null) {
         statement.bindNull(5);
      } else {
         statement.bindLong(5, _tmp);
      }
      if (_tmpUuid == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, _tmpUuid);
      }
   }

   public PhoneBookUpdater(RoomDatabase __db, int value) {
      super(__db);
   }
}
