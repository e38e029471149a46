/*
 * Sets is_joined for the group whose uuid is bound at 2; bind the flag at 1 as 1 or 0, matching
 * the adapters.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupJoinedStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET is_joined = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupJoinedStatement(RoomDatabase database) {
		super(database);
	}
}
