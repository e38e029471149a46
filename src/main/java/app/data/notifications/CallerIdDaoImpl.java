/*
 * Stores and watches the caller ids of each user in the caller_ids table through Room.
 * observeCallerIds binds one query and wraps it in a Flow that re-reads the rows, ordered by
 * display, whenever Room reports a write to caller_ids; deleteCallerIdsForUser and insertCallerIds
 * each write in their own transaction. syncedAt travels as epoch milliseconds in both directions,
 * and supportsSms as 0 or 1.
 */
package app.data.notifications;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style DAO over the caller_ids table.
 */
public final class CallerIdDaoImpl implements SyncRepository {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Compiled once and lent to each deleteCallerIdsForUser call; acquire and release are paired
     * in a finally block.
     */
    public final SharedSQLiteStatement deleteByUserStatement;

    public CallerIdDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // With INSERT OR REPLACE a row that clashes on a unique key is removed and the new one
        // written, so re-inserting a synced list does not abort.
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // nullif stores an id of 0 as NULL, so SQLite assigns the next id.
                return "INSERT OR REPLACE INTO `caller_ids` (`id`,`user_uuid`,`uuid`,`display`,`name`,`supports_sms`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Anything other than a SyncEntry fails here with a ClassCastException.
                SyncEntry callerId = (SyncEntry) entity;
                statement.bindLong(1, callerId.id);
                statement.bindString(2, callerId.userUuid);
                statement.bindString(3, callerId.uuid);
                // uuid and display are bound with bindString and are non-null in SyncEntry; only
                // name may be stored as NULL.
                statement.bindString(4, callerId.display);
                if (callerId.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, callerId.name);
                }
                // supportsSms becomes 1 or 0; the reader turns any non-zero value back into true.
                statement.bindLong(6, callerId.supportsSms ? 1L : 0L);
                // synced_at is stored as epoch milliseconds.
                statement.bindLong(7, callerId.syncedAt.toEpochMilli());
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM caller_ids WHERE user_uuid = ?";
            }
        };
    }

    @Override
    public final Flow observeCallerIds(String userUuid) {
        // The query is acquired and bound once per call and reused for every re-run of the flow.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM caller_ids WHERE user_uuid = ? ORDER BY display", 1);
        query.bindString(1, userUuid);
        // Only writes to caller_ids trigger a new emission; false means the read runs without a
        // transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"caller_ids"}, new Callable<List<SyncEntry>>() {
            @Override
            public List<SyncEntry> call() {
                Cursor cursor = DBUtil.query(CallerIdDaoImpl.this.database, query, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int supportsSmsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supports_sms");
                    int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
                    List<SyncEntry> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Instant.ofEpochMilli undoes toEpochMilli at millisecond precision, so an
                        // Instant 1.5 ms past a second reads back as 1 ms past it.
                        result.add(new SyncEntry(cursor.getInt(idIndex), cursor.getString(userUuidIndex), cursor.getString(uuidIndex), cursor.getString(displayIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(supportsSmsIndex) != 0, Instant.ofEpochMilli(cursor.getLong(syncedAtIndex))));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The flow re-runs the query on every change, so it is released only with the
                // callable.
                query.release();
            }
        });
    }

    @Override
    public final Object deleteCallerIdsForUser(final String userUuid, Continuation<? super Unit> continuation) {
        // Deletes all of one user's caller ids in one transaction; the count of removed rows is
        // dropped.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = CallerIdDaoImpl.this.deleteByUserStatement.acquire();
                statement.bindString(1, userUuid);
                try {
                    // The statement is bound before the transaction starts; the inner finally ends
                    // the transaction before the outer one releases the statement.
                    CallerIdDaoImpl.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        CallerIdDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CallerIdDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    CallerIdDaoImpl.this.deleteByUserStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertCallerIds(final List<SyncEntry> callerIds, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CallerIdDaoImpl.this.database.beginTransaction();
                try {
                    // All rows go in one transaction, so a failing row leaves none of the batch
                    // stored; an empty list commits nothing.
                    CallerIdDaoImpl.this.insertAdapter.insert((Iterable) callerIds);
                    CallerIdDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CallerIdDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
