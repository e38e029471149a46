/*
 * Shared statement that deletes all call_history rows for one user; CallHistoryDao2.deleteCall
 * binds the user uuid to its only parameter.
 */
package app.calls;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CallHistoryDeleteByUserQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM call_history WHERE user_uuid = ?";
    }

    public CallHistoryDeleteByUserQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
