package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteMessageStatement extends y_2 {
	@Override
	public final String b() {
		// Removes only the rows whose uuid matches the single placeholder.
		final String query = "DELETE FROM chat_messages WHERE uuid = ?";
		return query;
	}

	public DeleteMessageStatement(s_2 database) {
		super(database);
	}
}
