/*
 * A reusable UPDATE that writes call_handling_enabled on the users row matching the uuid; the flag
 * binds at position 1 and the uuid at 2.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GalreNixUpdater extends SharedSQLiteStatement {
    public GalreNixUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE users SET call_handling_enabled = ? WHERE uuid = ?";
    }
}
