/*
 * Reads and writes per-user setting entries in the global_settings table through Room. The
 * constructor prepares one insertion adapter and two shared delete statements; the two reads bind
 * a RoomSQLiteQuery and pass it to readSettings, which maps each row back to a SettingEntry and
 * releases the query. Every method returns through CoroutinesRoom.execute with a Continuation, so
 * callers use them as suspending calls, and each write commits in its own transaction or rolls
 * back if a statement throws. The entry's tenantId is written to and read from the user_uuid
 * column.
 */
package app.data.hunt_groups;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style DAO over the global_settings table.
 */
public final class GlobalSettingDaoImpl implements SettingsDataSource {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Both delete statements are compiled once and lent out per call; every acquire() below is
     * paired with a release() in a finally block so the next call can reuse them.
     */
    public final SharedSQLiteStatement deleteByUserStatement;
    public final SharedSQLiteStatement deleteOneStatement;

    public GlobalSettingDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // One adapter serves both insertSetting and insertSettings; bind() fills the five
        // placeholders for each entity.
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // nullif stores an id of 0 as NULL, so SQLite assigns the next id.
                return "INSERT OR ABORT INTO `global_settings` (`id`,`item_type`,`data_uuid`,`data_boolean`,`user_uuid`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Anything other than a SettingEntry fails here with a ClassCastException.
                SettingEntry setting = (SettingEntry) entity;
                statement.bindLong(1, setting.id);
                statement.bindLong(2, setting.itemType);
                // A null dataUuid is stored as SQL NULL, which readSettings turns back into null.
                if (setting.dataUuid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, setting.dataUuid);
                }
                // data_boolean keeps three states: NULL, 0 and 1.
                if (setting.dataBoolean == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, setting.dataBoolean ? 1L : 0L);
                }
                // tenantId fills user_uuid, the column every query here filters on; it is bound as
                // a string, so it cannot be null.
                statement.bindString(5, setting.tenantId);
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM global_settings WHERE user_uuid = ?";
            }
        };
        this.deleteOneStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM global_settings WHERE user_uuid = ? AND item_type = ? AND data_uuid = ?";
            }
        };
    }

    /**
     * Reads every row of the query into a SettingEntry and releases the query.
     */
    public final Object readSettings(final RoomSQLiteQuery query, Continuation continuation) {
        // Runs the read through Room's dispatcher outside a transaction; the CancellationSignal
        // lets a cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<SettingEntry>>() {
            @Override
            public List<SettingEntry> call() {
                Cursor cursor = DBUtil.query(GlobalSettingDaoImpl.this.database, query, false);
                try {
                    // Indexes are looked up by name, so a missing column throws
                    // IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_type");
                    int dataUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_uuid");
                    int dataBooleanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_boolean");
                    int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
                    List<SettingEntry> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Any non-zero integer reads as true, so a stored 2 would come back as
                        // true; NULL stays null.
                        Boolean dataBoolean = cursor.isNull(dataBooleanIndex) ? null : Boolean.valueOf(cursor.getInt(dataBooleanIndex) != 0);
                        // user_uuid comes back as tenantId, the reverse of bind().
                        result.add(new SettingEntry(cursor.getInt(idIndex), cursor.getInt(itemTypeIndex), cursor.isNull(dataUuidIndex) ? null : cursor.getString(dataUuidIndex), dataBoolean, cursor.getString(userUuidIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object loadSettings(String userUuid, Continuation continuation) {
        // The second argument is the number of bound arguments, here one.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM global_settings WHERE user_uuid = ?", 1);
        query.bindString(1, userUuid);
        return readSettings(query, continuation);
    }

    @Override
    public final Object getSettingsByType(int itemType, String userUuid, Continuation continuation) {
        // Both conditions must hold, e.g. type 5 for user U returns only U's type 5 rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM global_settings WHERE item_type = ? AND user_uuid = ?", 2);
        query.bindLong(1, itemType);
        query.bindString(2, userUuid);
        return readSettings(query, continuation);
    }

    @Override
    public final Object insertSetting(final SettingEntry setting, Continuation<? super Unit> continuation) {
        // true marks the work as a write inside a transaction, so Room runs it on its transaction
        // dispatcher.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                GlobalSettingDaoImpl.this.database.beginTransaction();
                try {
                    // Under INSERT OR ABORT a constraint conflict throws; setTransactionSuccessful
                    // is then skipped and endTransaction rolls the insert back.
                    GlobalSettingDaoImpl.this.insertAdapter.insert(setting);
                    GlobalSettingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GlobalSettingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertSettings(final List<SettingEntry> settings, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                GlobalSettingDaoImpl.this.database.beginTransaction();
                try {
                    // The whole list shares one transaction: if any row conflicts, none of them
                    // are kept. An empty list commits nothing.
                    GlobalSettingDaoImpl.this.insertAdapter.insert((Iterable) settings);
                    GlobalSettingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GlobalSettingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteSetting(final String userUuid, final int itemType, final String dataUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Arguments are bound before the try; the inner finally ends the transaction and
                // the outer one then releases the statement.
                SupportSQLiteStatement statement = GlobalSettingDaoImpl.this.deleteOneStatement.acquire();
                statement.bindString(1, userUuid);
                // All three conditions must match, so only entries of that user, that type and
                // that data uuid are removed.
                statement.bindLong(2, itemType);
                statement.bindString(3, dataUuid);
                try {
                    GlobalSettingDaoImpl.this.database.beginTransaction();
                    try {
                        // The count of deleted rows is dropped; deleting nothing is not an error.
                        statement.executeUpdateDelete();
                        GlobalSettingDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GlobalSettingDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    GlobalSettingDaoImpl.this.deleteOneStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteSettings(final String userUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = GlobalSettingDaoImpl.this.deleteByUserStatement.acquire();
                statement.bindString(1, userUuid);
                try {
                    GlobalSettingDaoImpl.this.database.beginTransaction();
                    try {
                        // Removes every setting of the user regardless of type.
                        statement.executeUpdateDelete();
                        GlobalSettingDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        GlobalSettingDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    GlobalSettingDaoImpl.this.deleteByUserStatement.release(statement);
                }
            }
        }, continuation);
    }
}
