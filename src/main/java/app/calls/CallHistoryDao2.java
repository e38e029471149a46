/*
 * Room data access for the call_history table, backed by one RoomDatabase that all three
 * operations share. observeCalls returns a flow that re-runs a per-user query whenever the table
 * changes. insert writes one row synchronously inside a transaction, and deleteCall removes a
 * user's rows as a suspending write. Statement adapters are built once in the constructor and
 * reused across calls.
 */
package app.calls;

import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;

import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class CallHistoryDao2 implements CallHistoryDao {
    public final RoomDatabase database;
    public final CallHistoryDeleteByUserQuery deleteByUserAdapter;
    public final CallHistoryInsertAdapter insertAdapter;

    public CallHistoryDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new CallHistoryInsertAdapter(roomDatabase, 1);
        new CallHistoryDeleteAdapter(roomDatabase, 0);
        this.deleteByUserAdapter = new CallHistoryDeleteByUserQuery(roomDatabase);
        new CallHistoryDeleteAllQuery(roomDatabase);
    }

    @Override // app.calls.CallHistoryDao
    public final Flow observeCalls(String userUuid) {
        // Rows come back with the largest start value first. The callable keeps this bound query
        // and reuses it on every re-run, so it is bound only once here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_history WHERE user_uuid = ? ORDER BY start DESC", 1);
        query.bindString(1, userUuid);
        // The table list tells Room which invalidations re-run the callable; false means the read
        // is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"call_history"}, new CallHistoryQueryCallable(this, query));
    }

    @Override // app.calls.CallHistoryDao
    public final long insert(CallHistory callHistory) {
        // Room throws here when called from inside a suspending transaction, so this blocking
        // write must run outside one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(callHistory);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.calls.CallHistoryDao
    public final Object deleteCall(final String userUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                // The shared statement is reused across calls, so it must be released in the outer
                // finally even when the delete throws.
                SupportSQLiteStatement statement = CallHistoryDao2.this.deleteByUserAdapter.acquire();
                String uuid = userUuid;
                // A null uuid is bound with bindNull. In SQL, user_uuid = NULL matches no row, so
                // nothing is deleted.
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                Unit unit;
                try {
                    CallHistoryDao2.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        CallHistoryDao2.this.database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        CallHistoryDao2.this.database.endTransaction();
                    }
                } finally {
                    CallHistoryDao2.this.deleteByUserAdapter.release(statement);
                }
                return unit;
            }
        }, continuation);
    }
}
