/*
 * Holds Room's reusable compiled statement that removes every row of the sounds table, with no
 * parameters to bind.
 */
package app.data.contacts;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllSoundsQuery extends SharedSQLiteStatement {
    public DeleteAllSoundsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM sounds";
    }
}
