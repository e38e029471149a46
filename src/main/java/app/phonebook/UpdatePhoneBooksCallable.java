/*
 * Runs PhoneBookNameUpdater over a list of phone book records in a single transaction and returns
 * the summed count of changed rows, so records with unknown uuids add 0; a failure part way rolls
 * back the whole batch.
 */
package app.phonebook;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpdatePhoneBooksCallable implements Callable {
   public final PhoneBookDaoImpl dao;
   public final List phoneBooks;

   public UpdatePhoneBooksCallable(PhoneBookDaoImpl dao, ArrayList phoneBooks) {
      this.dao = dao;
      this.phoneBooks = phoneBooks;
   }

   @Override
   public final Object call() {
      PhoneBookDaoImpl dao = this.dao;
      RoomDatabase db = dao.__db;
      db.beginTransaction();
      try {
         int updated = dao.__updateAdapterOfPhoneBookRecord.handleMultiple((List) phoneBooks);
         db.setTransactionSuccessful();
         return updated;
      } finally {
         db.endTransaction();
      }
   }
}
