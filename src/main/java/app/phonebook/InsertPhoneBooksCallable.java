/*
 * Inserts a list of PhoneBookRecord rows through the DAO's PhoneBookInserter inside a single
 * transaction and returns the row ids in input order; PhoneBookDaoImpl.insertPhoneBooks runs it
 * via CoroutinesRoom.execute.
 */
package app.phonebook;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPhoneBooksCallable implements Callable {
   public final PhoneBookDaoImpl dao;
   public final List phoneBooks;

   public InsertPhoneBooksCallable(PhoneBookDaoImpl dao, List phoneBooks) {
      this.dao = dao;
      this.phoneBooks = phoneBooks;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      RoomDatabase db = dao.__db;
      db.beginTransaction();
      List<Long> ids;
      try {
         // A record skipped by OR IGNORE reports -1; a thrown error rolls back every record of the
         // list.
         ids = dao.__insertionAdapterOfPhoneBookRecord.insertAndReturnIdsList((List) phoneBooks);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
      return ids;
   }
}
