/*
 * A reusable UPDATE that sets the recording column of the users row whose uuid is bound at
 * position 2, with the value at 1.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingUpdater extends SharedSQLiteStatement {
    public RecordingUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE users SET recording = ? WHERE uuid = ?";
    }
}
