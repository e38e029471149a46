/*
 * Holds a reusable DELETE that removes every contact whose phone book is marked inactive; it takes
 * no parameters, since the subquery picks the phone books.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteInactiveContactsStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM phone_book_contacts WHERE phone_book_uuid IN (SELECT uuid FROM phone_books WHERE NOT is_active)";
   }

   public DeleteInactiveContactsStatement(RoomDatabase __db) {
      super(__db);
   }
}
