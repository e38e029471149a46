/*
 * Reads the first row of a query as one contact with its contact details, inside a single
 * transaction, or gives null when there are no rows. The cursor is scanned in full first to gather
 * every distinct non-null uuid, and loadContactDetails is given that map. After that only the
 * first row is turned into a ContactWithDetails, with its list taken from the map. The query is
 * not released in call(); finalize() releases it.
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
import java.util.concurrent.Callable;

public final class FirstContactWithDetails implements Callable<ContactWithDetails> {
    public final RoomSQLiteQuery query;
    /**
     * Gives access to __db for the transaction and to loadContactDetails for the detail lists.
     */
    public final PhoneBookDaoImpl database;

    /**
     * Creates an instance of the {@code FirstContactWithDetails} with a database and query.
     *
     * @param database The input database.
     * @param query    The input query statement.
     */
    public FirstContactWithDetails(PhoneBookDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    /**
     * Releasing here rather than in call() lets call() run more than once on this instance. The
     * release happens only when the object is finalized by the garbage collector.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final ContactWithDetails call() {
        final RoomDatabase database = this.database.__db;
        // Everything up to endTransaction() sits between beginTransaction() and endTransaction(). The outer finally runs endTransaction() even when the
        // cursor read or the detail load throws.
        database.beginTransaction();
        try {
            final ContactWithDetails _result;
            // Opened inside the transaction. The third argument is true, as in the contact list
            // queries.
            final Cursor cursor = DBUtil.query(database, this.query, true);
            try {
                // A missing column throws before any row is read, and no result is produced.
                final int uuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                final int phoneBookUuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_book_uuid");
                final int firstNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                final int lastNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                final int companyNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company_name");
                final int syncedAtColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
                final int favouriteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
                final ArrayMap<String, ArrayList<ContactDetail>> userCollectionContactDetailsToUserCollection =
                        new ArrayMap<String, ArrayList<ContactDetail>>();
                // This pass covers every row, not just the first, so loadContactDetails receives
                // keys for all rows even though only row 0 is returned.
                while (cursor.moveToNext()) {
                    final String _tmpKey;
                    if (cursor.isNull(uuidColumnIndex)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = cursor.getString(uuidColumnIndex);
                    }
                    if (_tmpKey != null) {
                        // A uuid seen on several rows is added once, because containsKey skips the
                        // repeats.
                        if (!userCollectionContactDetailsToUserCollection.containsKey(_tmpKey)) {
                            userCollectionContactDetailsToUserCollection.put(_tmpKey, new ArrayList<ContactDetail>());
                        }
                    }
                }
                // Resets the cursor after the full scan. The moveToFirst() below also positions it
                // on row 0 on its own.
                cursor.moveToPosition(-1);
                // Takes the map after the scan, so the first row's uuid, when non-null, is already
                // a key.
                this.database.loadContactDetails(userCollectionContactDetailsToUserCollection);
                // moveToFirst() returns false on an empty cursor, which leads to the null result
                // below.
                if (cursor.moveToFirst()) {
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
                    // A stored 1500 becomes an Instant 1.5 seconds after the epoch; NULL gives
                    // null.
                    _tmpSyncedAt_1 = (_tmpSyncedAt == null ? null : Instant.ofEpochMilli(_tmpSyncedAt));
                    final boolean _tmpFavourite;
                    final int _tmp;
                    _tmp = cursor.getInt(favouriteColumnIndex);
                    // Nonzero means favourite, so a stored 3 reads as true.
                    _tmpFavourite = _tmp != 0;
                    final Contact _tmpM;
                    _tmpM = new Contact(_tmpUuid, _tmpPhoneBookUuid, _tmpFirstName, _tmpLastName, _tmpCompanyName, _tmpSyncedAt_1, _tmpFavourite);
                    final ArrayList<ContactDetail> _tmpDetails_1;
                    final String _tmpKey_1;
                    if (cursor.isNull(uuidColumnIndex)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = cursor.getString(uuidColumnIndex);
                    }
                    if (_tmpKey_1 != null) {
                        // The list is looked up with the first row's uuid, re-read from the
                        // cursor.
                        _tmpDetails_1 = userCollectionContactDetailsToUserCollection.get(_tmpKey_1);
                    } else {
                        // With a NULL uuid there is no map entry, so the contact gets a new empty
                        // list.
                        _tmpDetails_1 = new ArrayList<ContactDetail>();
                    }
                    _result = new ContactWithDetails(_tmpM, _tmpDetails_1);
                } else {
                    // Empty query: no row exists, so the method returns null rather than throwing.
                    _result = null;
                }
                // setTransactionSuccessful() also runs for the null result, so an empty query still reaches it before
                // endTransaction().
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the outer finally runs endTransaction().
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }
}
