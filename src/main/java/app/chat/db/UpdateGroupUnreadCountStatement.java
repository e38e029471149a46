/*
 * Replaces unread_count with the value bound at 1, without adding to it, for the group whose uuid
 * is bound at 2.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupUnreadCountStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET unread_count = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupUnreadCountStatement(RoomDatabase database) {
		super(database);
	}
}
