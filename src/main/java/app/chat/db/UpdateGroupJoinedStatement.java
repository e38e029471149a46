package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupJoinedStatement extends y_2 {
	@Override
	public final String b() {
		// The joined flag comes first, then the group uuid in WHERE.
		final String query = "UPDATE chat_groups SET is_joined = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupJoinedStatement(s_2 database) {
		super(database);
	}
}
