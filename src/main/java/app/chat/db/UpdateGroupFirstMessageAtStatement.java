package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupFirstMessageAtStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		// A group with no last message yet (a chat first stored by a fetch of its messages) takes the time
		// of its first, so that UpdateGroupLastMessageStatement, which skips a NULL time, writes the message.
		final String query = "UPDATE chat_groups SET last_message_at = ? WHERE uuid = ? AND last_message_at IS NULL";
		return query;
	}

	public UpdateGroupFirstMessageAtStatement(RoomDatabase database) {
		super(database);
	}
}
