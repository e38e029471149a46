/*
 * Sets one group's last-message columns only if its stored last_message_at is no later than the
 * time bound at 6. An older message therefore never replaces a newer one, and a NULL stored time
 * blocks the update.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupLastMessageStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET last_message_uuid = ?, last_message = ?, last_message_from = ?, last_message_at = ? WHERE uuid = ? and last_message_at <= ?";
		return query;
	}

	public UpdateGroupLastMessageStatement(RoomDatabase database) {
		super(database);
	}
}
