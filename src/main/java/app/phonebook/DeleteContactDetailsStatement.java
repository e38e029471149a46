/*
 * Holds a reusable DELETE that removes every detail row of one contact, chosen by the single bound
 * contact_uuid parameter.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteContactDetailsStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM phone_book_contact_details WHERE contact_uuid = ?";
   }

   public DeleteContactDetailsStatement(RoomDatabase __db) {
      super(__db);
   }
}
