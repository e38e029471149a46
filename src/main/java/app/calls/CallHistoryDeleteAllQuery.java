/*
 * Shared statement that deletes every row of call_history at once, with no parameters to bind.
 */
package app.calls;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallHistoryDeleteAllQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM call_history";
    }

    public CallHistoryDeleteAllQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
