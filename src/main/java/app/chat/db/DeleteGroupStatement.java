package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteGroupStatement extends y_2 {
	@Override
	public final String b() {
		// One placeholder, the group uuid, and only chat_groups is named.
		final String query = "DELETE FROM chat_groups WHERE uuid = ?";
		return query;
	}

	public DeleteGroupStatement(s_2 database) {
		super(database);
	}
}
