/*
 * Sets is_muted for the group whose uuid is bound at 2; bind the flag at 1 as 1 or 0, matching the
 * adapters.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupMutedStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET is_muted = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupMutedStatement(RoomDatabase database) {
		super(database);
	}
}
