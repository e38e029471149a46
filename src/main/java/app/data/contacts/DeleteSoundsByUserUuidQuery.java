/*
 * Supplies the SQL for a reusable Room statement that deletes all sounds rows whose user_uuid
 * equals the single parameter at index 1.
 */
package app.data.contacts;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSoundsByUserUuidQuery extends SharedSQLiteStatement {
    public DeleteSoundsByUserUuidQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sounds WHERE user_uuid = ?";
    }
}
