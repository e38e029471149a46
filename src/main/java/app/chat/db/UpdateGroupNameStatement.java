/*
 * Overwrites both name (position 1) and description (2) of the group whose uuid is bound at 3, so
 * pass the current description to keep it.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupNameStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET name = ?, description = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupNameStatement(RoomDatabase database) {
		super(database);
	}
}
