/*
 * Sets is_pinned for the group whose uuid is bound at 2; bind the flag at 1 as 1 or 0, as the
 * adapters do.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupPinnedStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET is_pinned = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupPinnedStatement(RoomDatabase database) {
		super(database);
	}
}
