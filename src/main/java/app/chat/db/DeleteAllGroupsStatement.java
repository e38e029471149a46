package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteAllGroupsStatement extends y_2 {
	@Override
	public final String b() {
		// There is no WHERE clause, so every chat_groups row is removed.
		final String query = "DELETE FROM chat_groups";
		return query;
	}

	public DeleteAllGroupsStatement(s_2 database) {
		super(database);
	}
}
