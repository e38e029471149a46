/*
 * Deletes every chat_messages row of the group whose uuid is bound at position 1; messages of
 * other groups stay.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGroupMessagesStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "DELETE FROM chat_messages WHERE chat_group_uuid = ?";
		return query;
	}

	public DeleteGroupMessagesStatement(RoomDatabase database) {
		super(database);
	}
}
