/*
 * A reusable statement that removes every row of the users table; it takes no bound arguments at
 * all.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllUsersQuery extends SharedSQLiteStatement {
    public DeleteAllUsersQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM users";
    }
}
