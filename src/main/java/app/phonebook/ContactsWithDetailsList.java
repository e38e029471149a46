/*
 * Reads contacts, each paired with its list of contact details, inside one database transaction.
 * call() walks the cursor twice. The first pass maps each distinct non-null uuid to an empty list,
 * and that map is then handed to loadContactDetails on the shared PhoneBookDaoImpl. The second
 * pass builds one ContactWithDetails per row, taking the row's list from the map. The query is
 * kept across calls and released only from finalize().
 */
package app.phonebook;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContactsWithDetailsList implements Callable<List<ContactWithDetails>> {
    public final RoomSQLiteQuery query;
    /**
     * Supplies the Room database (__db) that call() opens the transaction on, and
     * loadContactDetails, which runs between the two passes.
     */
    public final PhoneBookDaoImpl database;

    /**
     * Creates an instance of the {@code ContactsWithDetailsList} with a database and query.
     *
     * @param database The input database.
     * @param query    The input query statement.
     */
    public ContactsWithDetailsList(PhoneBookDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    /**
     * call() never releases the query, so call() can run more than once on the same instance.
     * release() is reached only when the garbage collector finalizes this object.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final List<ContactWithDetails> call() {
        final RoomDatabase database = this.database.__db;
        // Everything up to endTransaction() sits between beginTransaction() and endTransaction(). The outer finally runs endTransaction() even when the
        // cursor read or the detail load throws.
        database.beginTransaction();
        try {
            // The third argument is true here, while the phone book list queries pass false.
            final Cursor cursor = DBUtil.query(database, this.query, true);
            try {
                // Every index is resolved before any row is read. A missing column throws here,
                // inside the transaction, so the outer finally still runs endTransaction() without
                // the transaction having been marked successful.
                final int uuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                final int phoneBookUuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_book_uuid");
                final int firstNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                final int lastNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                final int companyNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company_name");
                final int syncedAtColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
                final int favouriteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
                // Keyed by contact uuid. Each value starts as an empty list, and the map is the
                // only link between the two passes.
                final ArrayMap<String, ArrayList<ContactDetail>> userCollectionContactDetailsToUserCollection =
                        new ArrayMap<String, ArrayList<ContactDetail>>();
                while (cursor.moveToNext()) {
                    final String _tmpKey;
                    if (cursor.isNull(uuidColumnIndex)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = cursor.getString(uuidColumnIndex);
                    }
                    if (_tmpKey != null) {
                        // The containsKey check keeps one list per distinct uuid. Rows with uuids
                        // a, b, a give two map entries, not three.
                        if (!userCollectionContactDetailsToUserCollection.containsKey(_tmpKey)) {
                            userCollectionContactDetailsToUserCollection.put(_tmpKey, new ArrayList<ContactDetail>());
                        }
                    }
                }
                // Rewinds to before the first row, so the second loop's first moveToNext() lands
                // on row 0 again. Without this the first pass leaves the cursor past the end and
                // the second loop would read nothing.
                cursor.moveToPosition(-1);
                // Called only after the first pass, so every non-null uuid in the cursor already
                // has a key in the map.
                this.database.loadContactDetails(userCollectionContactDetailsToUserCollection);
                // Presized to the row count, because the loop below adds exactly one item per row.
                final List<ContactWithDetails> result = new ArrayList<ContactWithDetails>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final String _tmpUuid;
                    if (cursor.isNull(uuidColumnIndex)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(uuidColumnIndex);
                    }
                    final String _tmpPhoneBookUuid;
                    if (cursor.isNull(phoneBookUuidColumnIndex)) {
                        _tmpPhoneBookUuid = null;
                    } else {
                        _tmpPhoneBookUuid = cursor.getString(phoneBookUuidColumnIndex);
                    }
                    final String _tmpFirstName;
                    if (cursor.isNull(firstNameColumnIndex)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = cursor.getString(firstNameColumnIndex);
                    }
                    final String _tmpLastName;
                    if (cursor.isNull(lastNameColumnIndex)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = cursor.getString(lastNameColumnIndex);
                    }
                    final String _tmpCompanyName;
                    if (cursor.isNull(companyNameColumnIndex)) {
                        _tmpCompanyName = null;
                    } else {
                        _tmpCompanyName = cursor.getString(companyNameColumnIndex);
                    }
                    final Long _tmpSyncedAt;
                    if (cursor.isNull(syncedAtColumnIndex)) {
                        _tmpSyncedAt = null;
                    } else {
                        _tmpSyncedAt = cursor.getLong(syncedAtColumnIndex);
                    }
                    final Instant _tmpSyncedAt_1;
                    // synced_at holds epoch milliseconds. A value of 1500 becomes an Instant 1
                    // second and 500 ms after the epoch, and NULL stays null.
                    _tmpSyncedAt_1 = (_tmpSyncedAt == null ? null : Instant.ofEpochMilli(_tmpSyncedAt));
                    final boolean _tmpFavourite;
                    final int _tmp;
                    _tmp = cursor.getInt(favouriteColumnIndex);
                    // Any nonzero value means favourite, so 1 and 2 both give true.
                    _tmpFavourite = _tmp != 0;
                    final Contact _tmpM;
                    _tmpM = new Contact(_tmpUuid, _tmpPhoneBookUuid, _tmpFirstName, _tmpLastName, _tmpCompanyName, _tmpSyncedAt_1, _tmpFavourite);
                    final ArrayList<ContactDetail> _tmpDetails_1;
                    final String _tmpKey_1;
                    // The uuid is read a second time to use as the map key; for a given row it
                    // equals _tmpUuid.
                    if (cursor.isNull(uuidColumnIndex)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = cursor.getString(uuidColumnIndex);
                    }
                    if (_tmpKey_1 != null) {
                        // For rows a, b, a, the first and third items receive the same list
                        // instance from the map.
                        _tmpDetails_1 = userCollectionContactDetailsToUserCollection.get(_tmpKey_1);
                    } else {
                        // A NULL uuid was never put in the map, so this row gets a fresh empty
                        // list of its own.
                        _tmpDetails_1 = new ArrayList<ContactDetail>();
                    }
                    final ContactWithDetails _item;
                    _item = new ContactWithDetails(_tmpM, _tmpDetails_1);
                    result.add(_item);
                }
                // setTransactionSuccessful() is reached only after every row is built. The inner finally then closes the
                // cursor before endTransaction() runs.
                database.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }
}
