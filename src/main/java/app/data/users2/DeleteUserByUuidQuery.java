/*
 * A reusable DELETE of the users rows whose uuid equals the single bound argument; a uuid that no
 * row has removes nothing.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserByUuidQuery extends SharedSQLiteStatement {
    public DeleteUserByUuidQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM users WHERE uuid = ?";
    }
}
