/*
 * Implements the phone book DAO over one RoomDatabase. One-shot writes wrap their SQL in a
 * Callable that CoroutinesRoom.execute runs inside a transaction, one-shot reads pair a
 * RoomSQLiteQuery with a CancellationSignal, and observers return a Flow from
 * CoroutinesRoom.createFlow that re-runs its query whenever a listed table changes. Multi-step
 * operations hand a block to RoomDatabaseKt.withTransaction so their steps commit or roll back
 * together. Adapters and shared statements are built once in the constructor and kept in public
 * fields so the helper callables in this package can reach them, and loadContactDetails fills
 * per-contact detail lists from a key map.
 */
package app.phonebook;

import androidx.collection.ArrayMap;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import relations.RelationFetchBlock;
import androidx.room.util.RelationUtil;
import app.chat.db.ArgumentBoundFunction;
import app.chat.db.ChatStoreDispatchFunction;
import app.chat.db.ChatStoreValueDispatchFunction;
import app.chat.db.TaskDispatcher;

public final class PhoneBookDaoImpl implements PhoneBookDao {
   /**
    * Every adapter, shared statement and helper callable runs against this database and reaches it
    * through this field.
    */
   public final RoomDatabase __db;

   /**
    * Batch insert adapter for PhoneBookRecord rows, used by InsertPhoneBooksCallable.
    */
   public final PhoneBookInserter __insertionAdapterOfPhoneBookRecord;

   public final ContactInserter __insertionAdapterOfContact;

   public final ContactDetailInserter __insertionAdapterOfContactDetail;

   /**
    * Writes every column of a PhoneBook, including is_active and synced_at; used by
    * updatePhoneBook.
    */
   public final PhoneBookUpdater __updateAdapterOfPhoneBook;

   /**
    * Writes only user_uuid, uuid and name from a PhoneBookRecord, leaving is_active and synced_at
    * alone; used by UpdatePhoneBooksCallable.
    */
   public final PhoneBookNameUpdater __updateAdapterOfPhoneBookRecord;

   public final ContactUpdater __updateAdapterOfContact;

   /**
    * Each shared statement caches one compiled statement; whoever acquires it must release it so
    * the next call can reuse it.
    */
   public final SetPhoneBookActiveStatement __preparedStmtOfSetPhoneBookActive;

   public final ClearSyncedAtStatement __preparedStmtOfClearSyncedAt;

   public final DeleteInactiveContactsStatement __preparedStmtOfDeleteInactiveContacts;

   /**
    * Builds every adapter and shared statement up front; they hold only the database and compile
    * their SQL when first acquired.
    */
   public PhoneBookDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      __insertionAdapterOfPhoneBookRecord = new PhoneBookInserter(__db, 1);
      __insertionAdapterOfContact = new ContactInserter(__db, 1);
      __insertionAdapterOfContactDetail = new ContactDetailInserter(__db, 1);
      __updateAdapterOfPhoneBook = new PhoneBookUpdater(__db, 0);
      __updateAdapterOfPhoneBookRecord = new PhoneBookNameUpdater(__db, 0);
      __updateAdapterOfContact = new ContactUpdater(__db, 0);
      __preparedStmtOfSetPhoneBookActive = new SetPhoneBookActiveStatement(__db);
      __preparedStmtOfClearSyncedAt = new ClearSyncedAtStatement(__db);
      new DeleteContactsByPhoneBookStatement(__db);
      __preparedStmtOfDeleteInactiveContacts = new DeleteInactiveContactsStatement(__db);
      new DeleteContactDetailsStatement(__db);
   }

   @Override
   public final Object updateFavourites(List<String> uuids, Continuation<? super Integer> continuation) {
      // Rewrites favourite on every contact row, not just the listed ones: with uuids [a, b] the
      // SQL ends IN (?,?), rows a and b get 1 and every other row gets 0, so the returned count is
      // the whole table. The statement is compiled fresh on each call because its placeholder
      // count depends on the list size.
      Callable updateCallable = new Callable() {
         @Override
         public final Object call() {
            StringBuilder builder = new StringBuilder("UPDATE phone_book_contacts SET favourite = uuid IN (");
            List list = uuids;
            StringUtil.appendPlaceholders(builder, list.size());
            String sql = builder.append(")").toString();
            PhoneBookDaoImpl dao = PhoneBookDaoImpl.this;
            SupportSQLiteStatement statement = dao.__db.compileStatement(sql);
            int index = 1;
            // Bind positions start at 1 and follow the list's iteration order, one per
            // placeholder.
            for (String uuid : (List<String>) list) {
               if (uuid == null) {
                  statement.bindNull(index);
               } else {
                  statement.bindString(index, uuid);
               }
               index++;
            }
            RoomDatabase db = dao.__db;
            db.beginTransaction();
            Integer result;
            try {
               result = statement.executeUpdateDelete();
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }
            return result;
         }
      };
      return CoroutinesRoom.execute(__db, true, updateCallable, continuation);
   }

   /**
    * Hands the list to an ArgumentBoundFunction block run by withTransaction, so everything the
    * block does commits or rolls back as one unit.
    */
   @Override
   public final Object upsert(List list, Continuation continuation) {
      ArgumentBoundFunction block = new ArgumentBoundFunction(this, 4, list);
      return RoomDatabaseKt.withTransaction(__db, block, continuation);
   }

   @Override
   public final Object deletePhoneBooks(Set<String> uuids, Continuation<? super Unit> continuation) {
      // Removes the phone books whose uuid is in the set with one DELETE; the placeholders are
      // counted from the set, so each element gets exactly one bound position, and the set's
      // iteration order does not change which rows match.
      Callable deleteCallable = new Callable() {
         @Override
         public final Object call() {
            StringBuilder builder = new StringBuilder("DELETE FROM phone_books WHERE uuid IN (");
            Set set = uuids;
            StringUtil.appendPlaceholders(builder, set.size());
            String sql = builder.append(")").toString();
            PhoneBookDaoImpl dao = PhoneBookDaoImpl.this;
            SupportSQLiteStatement statement = dao.__db.compileStatement(sql);
            int index = 1;
            for (String uuid : (Set<String>) set) {
               if (uuid == null) {
                  statement.bindNull(index);
               } else {
                  statement.bindString(index, uuid);
               }
               index++;
            }
            RoomDatabase db = dao.__db;
            db.beginTransaction();
            try {
               statement.executeUpdateDelete();
               db.setTransactionSuccessful();
               // Returning from inside try still runs endTransaction, and because
               // setTransactionSuccessful ran first, the delete is committed.
               return Unit.INSTANCE;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(__db, true, deleteCallable, continuation);
   }

   @Override
   public final Object insertContactDetails(List details, Continuation continuation) {
      InsertContactDetailsCallable callable = new InsertContactDetailsCallable(this, details);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   /**
    * The TaskDispatcher block runs inside one withTransaction, so the contacts and details it
    * writes are saved together or not at all.
    */
   @Override
   public final Object upsertContactsWithDetails(List list, Continuation continuation) {
      TaskDispatcher block = new TaskDispatcher(2, this, list);
      return RoomDatabaseKt.withTransaction(__db, block, continuation);
   }

   @Override
   public final Object updatePhoneBook(PhoneBook phoneBook, Continuation<? super Integer> continuation) {
      // Returns the number of phone book rows updated, which is 0 when no row has the given uuid.
      Callable updateCallable = new Callable() {
         @Override
         public final Object call() {
            PhoneBookDaoImpl dao = PhoneBookDaoImpl.this;
            RoomDatabase db = dao.__db;
            db.beginTransaction();
            try {
               int updated = dao.__updateAdapterOfPhoneBook.handle(phoneBook);
               db.setTransactionSuccessful();
               return updated;
            } finally {
               db.endTransaction();
            }
         }
      };
      return CoroutinesRoom.execute(__db, true, updateCallable, continuation);
   }

   @Override
   public final Object updatePhoneBooks(ArrayList phoneBooks, Continuation continuation) {
      UpdatePhoneBooksCallable callable = new UpdatePhoneBooksCallable(this, phoneBooks);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   /**
    * Reads run outside a transaction, and the CancellationSignal lets cancelling the coroutine
    * abort the query.
    */
   @Override
   public final Object getActivePhoneBooks(Continuation continuation) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * FROM phone_books WHERE is_active", 0);
      CancellationSignal cancellationSignal = new CancellationSignal();
      UserListQuery callable = new UserListQuery(this, _statement);
      return CoroutinesRoom.execute(__db, false, cancellationSignal, callable, continuation);
   }

   @Override
   public final Object countContacts(Continuation continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM phone_book_contacts", 0);
      CancellationSignal cancellationSignal = new CancellationSignal();
      Callable callable = new Callable() {
         @Override
         public final Object call() {
            Cursor cursor = DBUtil.query(__db, _statement, false, null);
            try {
               // COUNT(*) yields one row, so the 0 fallback only covers an empty cursor; the query
               // is released to its pool only after the cursor is closed.
               return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
               cursor.close();
               _statement.release();
            }
         }
      };
      return CoroutinesRoom.execute(__db, false, cancellationSignal, callable, continuation);
   }

   /**
    * Emits the contact with the given uuid only while its phone book belongs to the given user;
    * createFlow re-runs the query in a transaction whenever any of the three listed tables
    * changes, detail-only edits included.
    */
   @Override
   public final Flow observeContact(String userUuid, String contactUuid) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT c.* FROM phone_book_contacts c JOIN phone_books p ON c.phone_book_uuid = p.uuid WHERE p.user_uuid = ? AND c.uuid = ?", 2);
      if (userUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userUuid);
      }
      _statement.bindString(2, contactUuid);
      String[] tables = {"phone_book_contact_details", "phone_book_contacts", "phone_books"};
      FirstContactWithDetails callable = new FirstContactWithDetails(this, _statement);
      return CoroutinesRoom.createFlow(__db, true, tables, callable);
   }

   /**
    * Emits all contacts across every phone book of the user, re-queried in a transaction on any
    * change to contacts, their details or phone books.
    */
   @Override
   public final Flow observeContacts(String userUuid) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT c.* FROM phone_book_contacts c JOIN phone_books p ON c.phone_book_uuid = p.uuid WHERE p.user_uuid = ?", 1);
      _statement.bindString(1, userUuid);
      String[] tables = {"phone_book_contact_details", "phone_book_contacts", "phone_books"};
      ContactsWithDetailsList callable = new ContactsWithDetailsList(this, _statement);
      return CoroutinesRoom.createFlow(__db, true, tables, callable);
   }

   /**
    * The flag and both uuids are captured in SetPhoneBookActiveCallable, which updates through the
    * shared statement; no row changes unless user and phone book both match.
    */
   @Override
   public final Object updatePhoneBookIsActive(String userUuid, String phoneBookUuid, boolean isActive, Continuation continuation) {
      SetPhoneBookActiveCallable callable = new SetPhoneBookActiveCallable(this, isActive, userUuid, phoneBookUuid);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   /**
    * Watches only phone_books, so contact edits do not re-run this query; the flow query runs
    * outside a transaction.
    */
   @Override
   public final Flow observeActivePhoneBooks(String userUuid) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM phone_books WHERE user_uuid = ? AND is_active", 1);
      if (userUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userUuid);
      }
      String[] tables = {"phone_books"};
      UserListReleasingQuery callable = new UserListReleasingQuery(this, _statement);
      return CoroutinesRoom.createFlow(__db, false, tables, callable);
   }

   /**
    * The clean-up steps run in a ChatStoreDispatchFunction block under one withTransaction, so
    * they are applied together.
    */
   @Override
   public final Object clearInactivePhoneBooks(Continuation continuation) {
      ChatStoreDispatchFunction block = new ChatStoreDispatchFunction(2, this);
      return RoomDatabaseKt.withTransaction(__db, block, continuation);
   }

   @Override
   public final Object updateContacts(ArrayList contacts, Continuation continuation) {
      UpdateContactsCallable callable = new UpdateContactsCallable(this, contacts);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   /**
    * Delegates to queryContactsByPhoneNumber with the same phone number and continuation.
    */
   @Override
   public final Object loadContactsWithDetails(String phoneNumber, Continuation<? super List<ContactWithDetails>> continuation) {
      return queryContactsByPhoneNumber(phoneNumber, continuation);
   }

   @Override
   public final Object clearSyncedAt(Continuation continuation) {
      ClearSyncedAtCallable callable = new ClearSyncedAtCallable(this);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   @Override
   public final Object deleteContactsByUuids(List uuids, Continuation continuation) {
      DeletePhoneBookContacts callable = new DeletePhoneBookContacts(this, uuids);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   @Override
   public final Object deleteDetailsForContacts(List contactUuids, Continuation continuation) {
      DeleteContactDetails callable = new DeleteContactDetails(this, contactUuids);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   @Override
   public final Flow observePhoneBooks(String userUuid) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM phone_books WHERE user_uuid = ?", 1);
      if (userUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userUuid);
      }
      String[] tables = {"phone_books"};
      UserListFinalizingQuery callable = new UserListFinalizingQuery(this, _statement);
      return CoroutinesRoom.createFlow(__db, false, tables, callable);
   }

   /**
    * The list passes through list() unchanged and is bound into a ChatStoreValueDispatchFunction
    * block run under one withTransaction.
    */
   @Override
   public final Object upsertContacts(List details, Continuation continuation) {
      ChatStoreValueDispatchFunction block = new ChatStoreValueDispatchFunction(this, 2, list(details));
      return RoomDatabaseKt.withTransaction(__db, block, continuation);
   }

   private static List list(List details) {
      return details;
   }

   /**
    * Appends detail rows to the lists already stored in detailsMap, keyed by contact uuid; keys
    * with no details keep their list as it was. With keys {a, b} the query ends IN (?,?), binds a
    * at 1 and b at 2, and each row is added to the list of its contact_uuid. A key mapped to a
    * null list receives none of its rows.
    */
   public final void loadContactDetails(ArrayMap<String, ArrayList<ContactDetail>> detailsMap) {
      Set<String> keySet = detailsMap.keySet();
      // An empty map needs no query, and without this check the IN list would have no
      // placeholders.
      if (keySet.isEmpty()) {
         return;
      }
      // Fetch in chunks when there are more than 999 keys
      if (detailsMap.size() > 999) {
         RelationUtil.recursiveFetchArrayMap(detailsMap, true, new RelationFetchBlock(1, this));
         return;
      }
      StringBuilder builder = new StringBuilder("SELECT `id`,`contact_uuid`,`type_id`,`value`,`label`,`is_primary` FROM `phone_book_contact_details` WHERE `contact_uuid` IN (");
      int keyCount = keySet.size();
      StringUtil.appendPlaceholders(builder, keyCount);
      // The query is created with exactly one argument slot per key, matching the placeholders
      // just appended.
      RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount);
      Iterator iterator = keySet.iterator();
      int index = 1;
      while (true) {
         Iterator keys = iterator;
         if (!keys.hasNext()) {
            break;
         }
         String key = (String) keys.next();
         if (key == null) {
            _stmt.bindNull(index);
         } else {
            _stmt.bindString(index, key);
         }
         index++;
      }
      Cursor cursor = DBUtil.query(__db, _stmt, false);
      try {
         int contactUuidIndex = CursorUtil.getColumnIndex(cursor, "contact_uuid");
         // Without a contact_uuid column nothing can be matched to a key, so the method returns
         // early; the finally still closes the cursor.
         if (contactUuidIndex == -1) {
            return;
         }
         while (cursor.moveToNext()) {
            boolean isKeyNull = cursor.isNull(contactUuidIndex);
            String label = null;
            String key;
            if (isKeyNull) {
               key = null;
            } else {
               key = cursor.getString(contactUuidIndex);
            }
            if (key != null) {
               ArrayList<ContactDetail> details = detailsMap.get(key);
               if (details != null) {
                  // Columns are read by position 0 to 5, which matches the order of the SELECT
                  // list; changing that list means changing these indices.
                  int id = cursor.getInt(0);
                  String contactUuid = cursor.isNull(1) ? null : cursor.getString(1);
                  int typeId = cursor.getInt(2);
                  String value = cursor.isNull(3) ? null : cursor.getString(3);
                  if (!cursor.isNull(4)) {
                     label = cursor.getString(4);
                  }
                  boolean isPrimary = cursor.getInt(5) != 0;
                  // Arguments go in the order id, typeId, contactUuid, value, label, isPrimary,
                  // which differs from the column order.
                  details.add(new ContactDetail(id, typeId, contactUuid, value, label, isPrimary));
               }
            }
         }
      } finally {
         cursor.close();
      }
   }

   /**
    * RunStatementInTransaction executes the delete inside a write transaction scheduled by
    * CoroutinesRoom.execute.
    */
   @Override
   public final Object deleteInactiveContacts(Continuation continuation) {
      RunStatementInTransaction callable = new RunStatementInTransaction(this);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   /**
    * Finds contacts owning a detail whose type_id is 1 and whose value equals phoneNumber; the
    * bare value resolves to d.value because phone_book_contacts has no value column. A contact
    * with two matching details appears twice, as the join yields one row per match. The read runs
    * in a transaction with a CancellationSignal.
    */
   public final Object queryContactsByPhoneNumber(String phoneNumber, Continuation continuation) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT c.* FROM phone_book_contacts c JOIN phone_book_contact_details d ON c.uuid = d.contact_uuid WHERE d.type_id = ? AND value = ?", 2);
      _statement.bindLong(1, 1);
      if (phoneNumber == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, phoneNumber);
      }
      CancellationSignal cancellationSignal = new CancellationSignal();
      ContactsWithDetailsListAndRelease callable = new ContactsWithDetailsListAndRelease(this, _statement);
      return CoroutinesRoom.execute(__db, true, cancellationSignal, callable, continuation);
   }

   @Override
   public final Object insertPhoneBooks(List phoneBooks, Continuation continuation) {
      InsertPhoneBooksCallable callable = new InsertPhoneBooksCallable(this, phoneBooks);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }

   @Override
   public final Object insertContacts(List contacts, Continuation continuation) {
      InsertContactsCallable callable = new InsertContactsCallable(this, contacts);
      return CoroutinesRoom.execute(__db, true, callable, continuation);
   }
}
