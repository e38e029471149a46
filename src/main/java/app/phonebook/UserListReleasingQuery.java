/*
 * Converts each row of a query into a PhoneBook in a single pass, with no transaction. Strings for
 * user_uuid, uuid and name may be null, is_active is true for any nonzero integer, and synced_at
 * becomes a nullable Instant read as epoch milliseconds. call() closes its cursor each time and
 * leaves the query unreleased, so it can be called again; the query is released only from
 * finalize().
 */
package app.phonebook;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserListReleasingQuery implements Callable<List<PhoneBook>> {
    public final RoomSQLiteQuery query;
    /**
     * Only __db is read from it, to open the cursor.
     */
    public final PhoneBookDaoImpl database;

    /**
     * Creates an instance of the {@code UserListReleasingQuery} with a database and query.
     *
     * @param database The input database.
     * @param query    The input query statement.
     */
    public UserListReleasingQuery(PhoneBookDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    /**
     * Releases the query only when this object is finalized; call() itself never calls release().
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final List<PhoneBook> call() {
        final RoomDatabase database = this.database.__db;
        // No transaction brackets this read, and false is passed as the third argument, unlike the
        // contact queries.
        final Cursor cursor = DBUtil.query(database, this.query, false);
        try {
            final int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            final int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            final int nameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int isActiveColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
            final int syncedAtColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            // Presized to the row count because the loop adds one PhoneBook for every row.
            final List<PhoneBook> result = new ArrayList<PhoneBook>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _tmpUserUuid;
                if (cursor.isNull(userUuidIndex)) {
                    _tmpUserUuid = null;
                } else {
                    _tmpUserUuid = cursor.getString(userUuidIndex);
                }
                final String _tmpUuid;
                if (cursor.isNull(uuidIndex)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = cursor.getString(uuidIndex);
                }
                final String _tmpName;
                if (cursor.isNull(nameColumnIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(nameColumnIndex);
                }
                final boolean _tmpIsActive;
                final int _tmp;
                _tmp = cursor.getInt(isActiveColumnIndex);
                // Nonzero is active, so 1 and 7 both give true and only 0 gives false.
                _tmpIsActive = _tmp != 0;
                final Long _tmpSyncedAt;
                if (cursor.isNull(syncedAtColumnIndex)) {
                    _tmpSyncedAt = null;
                } else {
                    _tmpSyncedAt = cursor.getLong(syncedAtColumnIndex);
                }
                final Instant _tmpSyncedAt_1;
                // NULL leaves synced_at null; 750 becomes an Instant 750 ms after the epoch.
                if (_tmpSyncedAt == null) {
                    _tmpSyncedAt_1 = null;
                } else {
                    _tmpSyncedAt_1 = Instant.ofEpochMilli(_tmpSyncedAt);
                }
                final PhoneBook _item =
                        new PhoneBook(_tmpUserUuid, _tmpUuid, _tmpName, _tmpIsActive, _tmpSyncedAt_1);
                result.add(_item);
            }
            return result;
        } finally {
            // Only the cursor is closed, even when a row read throws; the query remains held until
            // finalize().
            cursor.close();
        }
    }
}
