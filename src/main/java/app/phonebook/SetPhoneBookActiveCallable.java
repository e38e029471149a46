/*
 * Sets is_active on one phone book of one user through the DAO's shared
 * SetPhoneBookActiveStatement, inside a transaction, and returns Unit;
 * PhoneBookDaoImpl.updatePhoneBookIsActive builds it with the flag and both uuids. The statement
 * is acquired, bound, executed and then released to the shared holder.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SetPhoneBookActiveCallable implements Callable {
   public final PhoneBookDaoImpl dao;
   public final boolean active;
   public final String userUuid;
   public final String phoneBookUuid;

   public SetPhoneBookActiveCallable(PhoneBookDaoImpl dao, boolean active, String userUuid, String phoneBookUuid) {
      this.dao = dao;
      this.active = active;
      this.userUuid = userUuid;
      this.phoneBookUuid = phoneBookUuid;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfSetPhoneBookActive;
      RoomDatabase db = dao.__db;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // Positions match the SQL: 1 is the flag as 1 or 0, 2 the user uuid, 3 the phone book uuid;
      // both uuids must match or no row changes.
      statement.bindLong(1, (long) (active ? 1 : 0));
      String userUuid = this.userUuid;
      if (userUuid == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, userUuid);
      }
      String phoneBookUuid = this.phoneBookUuid;
      if (phoneBookUuid == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, phoneBookUuid);
      }
      Unit result;
      try {
         db.beginTransaction();
         try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            db.endTransaction();
         }
      } finally {
         // Releasing in the outer finally hands the statement back even when the transaction
         // throws.
         sharedStatement.release(statement);
      }
      return result;
   }
}
