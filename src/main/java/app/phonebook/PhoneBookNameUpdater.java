/*
 * Binds a PhoneBookRecord into an UPDATE OR IGNORE on phone_books keyed by uuid;
 * UpdatePhoneBooksCallable applies it to a list and returns the number of rows changed. Only
 * user_uuid and name can really change, so is_active and synced_at survive the update.
 */
package app.phonebook;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PhoneBookNameUpdater extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      return "UPDATE OR IGNORE `phone_books` SET `user_uuid` = ?,`uuid` = ?,`name` = ? WHERE `uuid` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      PhoneBookRecord entity = (PhoneBookRecord) value;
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
      // The WHERE key reuses the uuid read for parameter 2, so the row is found by the same value
      // it is rewritten with.
      if (_tmpUuid == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, _tmpUuid);
      }
   }

   public PhoneBookNameUpdater(RoomDatabase __db, int value) {
      super(__db);
   }
}
