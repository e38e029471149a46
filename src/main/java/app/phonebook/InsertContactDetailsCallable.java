/*
 * Inserts a list of ContactDetail rows through the DAO's insertion adapter in one transaction and
 * returns their row ids in input order; PhoneBookDaoImpl.insertContactDetails runs it through
 * CoroutinesRoom.execute.
 */
package app.phonebook;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertContactDetailsCallable implements Callable {
   public final PhoneBookDaoImpl dao;
   public final List details;

   public InsertContactDetailsCallable(PhoneBookDaoImpl dao, List details) {
      this.dao = dao;
      this.details = details;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      RoomDatabase db = dao.__db;
      db.beginTransaction();
      List<Long> ids;
      try {
         // A detail whose insert is ignored gets -1 in its slot; if any insert throws, no row of
         // the list is kept.
         ids = dao.__insertionAdapterOfContactDetail.insertAndReturnIdsList((List) details);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
      return ids;
   }
}
