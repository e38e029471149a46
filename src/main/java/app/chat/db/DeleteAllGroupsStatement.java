/*
 * Removes every row of chat_groups with no parameters; the base class prepares the statement once
 * and reuses it on later calls.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllGroupsStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "DELETE FROM chat_groups";
		return query;
	}

	public DeleteAllGroupsStatement(RoomDatabase database) {
		super(database);
	}
}
