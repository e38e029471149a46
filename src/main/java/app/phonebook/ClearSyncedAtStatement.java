/*
 * Holds the reusable SQL that empties synced_at on every inactive phone book;
 * ClearSyncedAtCallable acquires, runs and releases it.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearSyncedAtStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "UPDATE phone_books SET synced_at = NULL WHERE NOT is_active";
   }

   public ClearSyncedAtStatement(RoomDatabase __db) {
      super(__db);
   }
}
