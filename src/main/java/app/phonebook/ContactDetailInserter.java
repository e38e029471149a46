/*
 * Binds a ContactDetail into an INSERT OR IGNORE on phone_book_contact_details; the DAO's detail
 * insertion adapter uses it for the batch inserts in InsertContactDetailsCallable. A row that
 * breaks a constraint is skipped instead of failing the whole batch.
 */
package app.phonebook;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContactDetailInserter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      // nullif turns a bound id of 0 into NULL, so a detail whose id is still 0 gets its key from
      // the database rather than being stored under 0.
      return "INSERT OR IGNORE INTO `phone_book_contact_details` (`id`,`contact_uuid`,`type_id`,`value`,`label`,`is_primary`) VALUES (nullif(?, 0),?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      ContactDetail entity = (ContactDetail) value;
      statement.bindLong(1, entity.id);
      String _tmpContactUuid = entity.contactUuid;
      if (_tmpContactUuid == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, _tmpContactUuid);
      }
      statement.bindLong(3, entity.typeId);
      String _tmpValue = entity.value;
      if (_tmpValue == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, _tmpValue);
      }
      String _tmpLabel = entity.label;
      if (_tmpLabel == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, _tmpLabel);
      }
      // is_primary is written as 1 or 0, and loadContactDetails reads any non-zero value back as
      // true.
      statement.bindLong(6, (long) (entity.isPrimary ? 1 : 0));
   }

   public ContactDetailInserter(RoomDatabase __db, int value) {
      super(__db);
   }
}
