/*
 * Deletes the chat_groups row whose uuid is bound at position 1; an unknown uuid matches nothing
 * and deletes no row.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGroupStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "DELETE FROM chat_groups WHERE uuid = ?";
		return query;
	}

	public DeleteGroupStatement(RoomDatabase database) {
		super(database);
	}
}
