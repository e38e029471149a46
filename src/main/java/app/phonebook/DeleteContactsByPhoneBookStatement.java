/*
 * Holds a reusable DELETE that removes all contacts of the phone book whose uuid is bound to its
 * single parameter.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteContactsByPhoneBookStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM phone_book_contacts WHERE phone_book_uuid = ?";
   }

   public DeleteContactsByPhoneBookStatement(RoomDatabase __db) {
      super(__db);
   }
}
