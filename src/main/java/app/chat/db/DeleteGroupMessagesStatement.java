package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteGroupMessagesStatement extends y_2 {
	@Override
	public final String b() {
		// Removes every message of one group, matched on chat_group_uuid.
		final String query = "DELETE FROM chat_messages WHERE chat_group_uuid = ?";
		return query;
	}

	public DeleteGroupMessagesStatement(s_2 database) {
		super(database);
	}
}
