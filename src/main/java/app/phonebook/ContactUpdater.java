/*
 * Binds a Contact into an UPDATE OR IGNORE on phone_book_contacts matched by uuid;
 * UpdateContactsCallable runs it over a whole list in one transaction and sums the changed rows. A
 * row whose update would break a constraint is left as it was and adds nothing to that count.
 */
package app.phonebook;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class ContactUpdater extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      // uuid is both set and matched, so the key never changes; a contact whose uuid is not in the
      // table updates nothing.
      return "UPDATE OR IGNORE `phone_book_contacts` SET `uuid` = ?,`phone_book_uuid` = ?,`first_name` = ?,`last_name` = ?,`company_name` = ?,`synced_at` = ?,`favourite` = ? WHERE `uuid` = ?";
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
      // synced_at uses the same epoch-millisecond encoding as ContactInserter, so rows written by
      // either path hold comparable values.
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
      statement.bindLong(7, (long) (entity.favourite ? 1 : 0));
      // Parameter 8 is the WHERE key; it is read from the same uuid field, so it always equals
      // parameter 1.
      String _tmpUuid_1 = entity.uuid;
      if (_tmpUuid_1 == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, _tmpUuid_1);
      }
   }

   public ContactUpdater(RoomDatabase __db, int value) {
      super(__db);
   }
}
