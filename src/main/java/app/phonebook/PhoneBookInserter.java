/*
 * Binds a PhoneBookRecord into an INSERT OR IGNORE on phone_books for InsertPhoneBooksCallable's
 * batch inserts. Only user_uuid, uuid and name are written, so is_active and synced_at take
 * whatever the table gives them, and a row that breaks a constraint is skipped rather than failing
 * the batch.
 */
package app.phonebook;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PhoneBookInserter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return "INSERT OR IGNORE INTO `phone_books` (`user_uuid`,`uuid`,`name`) VALUES (?,?,?)";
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
   }

   public PhoneBookInserter(RoomDatabase __db, int value) {
      super(__db);
   }
}
