/*
 * Applies ContactUpdater to a list of contacts inside one transaction and returns the total number
 * of rows changed; if any update throws, the transaction ends without success and none of the
 * list's updates are kept.
 */
package app.phonebook;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateContactsCallable implements Callable {
   public final PhoneBookDaoImpl dao;
   public final List contacts;

   public UpdateContactsCallable(PhoneBookDaoImpl dao, ArrayList contacts) {
      this.dao = dao;
      this.contacts = contacts;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      RoomDatabase db = dao.__db;
      db.beginTransaction();
      try {
         int updated = dao.__updateAdapterOfContact.handleMultiple((List) contacts);
         db.setTransactionSuccessful();
         return updated;
      } finally {
         db.endTransaction();
      }
   }
}
