/*
 * Maps a Contact onto an INSERT OR IGNORE on phone_book_contacts; InsertContactsCallable feeds
 * whole lists through it inside one transaction. Parameter positions follow the column list in the
 * query, and a contact whose insert is ignored leaves any existing row untouched.
 */
package app.phonebook;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class ContactInserter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return "INSERT OR IGNORE INTO `phone_book_contacts` (`uuid`,`phone_book_uuid`,`first_name`,`last_name`,`company_name`,`synced_at`,`favourite`) VALUES (?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      Contact entity = (Contact) value;
      String _tmpUuid = entity.uuid;
      if (_tmpUuid == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, _tmpUuid);
      }
      String _tmpPhoneBookUuid = entity.phoneBookUuid;
      if (_tmpPhoneBookUuid == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, _tmpPhoneBookUuid);
      }
      String _tmpFirstName = entity.firstName;
      if (_tmpFirstName == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, _tmpFirstName);
      }
      String _tmpLastName = entity.lastName;
      if (_tmpLastName == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, _tmpLastName);
      }
      String _tmpCompanyName = entity.companyName;
      if (_tmpCompanyName == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, _tmpCompanyName);
      }
      // synced_at is stored as epoch milliseconds or NULL: an Instant one second after the epoch
      // binds 1000, and a null Instant binds NULL.
      Instant _tmpSyncedAt = entity.syncedAt;
      Long _tmp;
      if (_tmpSyncedAt != null) {
         _tmp = _tmpSyncedAt.toEpochMilli();
      } else {
         _tmp = null;
      }
      if (_tmp == null) {
         statement.bindNull(6);
      } else {
         statement.bindLong(6, _tmp);
      }
      // favourite is written as 1 for true and 0 for false, the same encoding the DAO's
      // updateFavourites produces with its IN test.
      statement.bindLong(7, (long) (entity.favourite ? 1 : 0));
   }

   public ContactInserter(RoomDatabase __db, int value) {
      super(__db);
   }
}
