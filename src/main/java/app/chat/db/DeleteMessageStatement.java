/*
 * Deletes one chat_messages row by the uuid bound at position 1; an unknown or NULL uuid matches
 * no row.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessageStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "DELETE FROM chat_messages WHERE uuid = ?";
		return query;
	}

	public DeleteMessageStatement(RoomDatabase database) {
		super(database);
	}
}
