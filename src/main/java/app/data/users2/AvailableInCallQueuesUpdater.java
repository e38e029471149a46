/*
 * A compiled-once UPDATE that sets available_in_call_queues on the users row with the given uuid;
 * the value binds first and the uuid second.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AvailableInCallQueuesUpdater extends SharedSQLiteStatement {
    public AvailableInCallQueuesUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE users SET available_in_call_queues = ? WHERE uuid = ?";
    }
}
