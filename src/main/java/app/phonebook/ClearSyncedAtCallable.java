/*
 * Runs the shared clear-synced-at UPDATE inside one transaction and returns Unit, for
 * PhoneBookDaoImpl.clearSyncedAt to pass to CoroutinesRoom.execute. The statement is borrowed from
 * the DAO's SharedSQLiteStatement and must go back to it afterwards.
 */
package app.phonebook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearSyncedAtCallable implements Callable {
   public final PhoneBookDaoImpl dao;

   public ClearSyncedAtCallable(PhoneBookDaoImpl dao) {
      this.dao = dao;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfClearSyncedAt;
      RoomDatabase db = dao.__db;
      // acquire reuses the cached compiled statement when it is free; the outer finally releases
      // it even if the transaction throws, so later calls can reuse it.
      SupportSQLiteStatement statement = sharedStatement.acquire();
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
         sharedStatement.release(statement);
      }
      return result;
   }
}
