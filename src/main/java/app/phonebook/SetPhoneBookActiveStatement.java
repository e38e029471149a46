/*
 * Holds the reusable UPDATE that writes is_active for a phone book only when both its user_uuid
 * and uuid match the bound values.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetPhoneBookActiveStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "UPDATE phone_books SET is_active = ? WHERE user_uuid = ? AND uuid = ?";
   }

   public SetPhoneBookActiveStatement(RoomDatabase __db) {
      super(__db);
   }
}
