/*
 * Inserts a list of Contact rows through the DAO's ContactInserter inside a single transaction and
 * returns one row id per contact; PhoneBookDaoImpl.insertContacts schedules it with
 * CoroutinesRoom.execute.
 */
package app.phonebook;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertContactsCallable implements Callable {
   public final PhoneBookDaoImpl dao;
   public final List contacts;

   public InsertContactsCallable(PhoneBookDaoImpl dao, List contacts) {
      this.dao = dao;
      this.contacts = contacts;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      RoomDatabase db = dao.__db;
      db.beginTransaction();
      List<Long> ids;
      try {
         // Ignored inserts report -1; an exception skips setTransactionSuccessful, so
         // endTransaction rolls back the whole list.
         ids = dao.__insertionAdapterOfContact.insertAndReturnIdsList((List) contacts);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
      return ids;
   }
}
