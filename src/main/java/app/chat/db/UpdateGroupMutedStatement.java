package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupMutedStatement extends y_2 {
	@Override
	public final String b() {
		// Placeholder order is the flag value, then the group uuid.
		final String query = "UPDATE chat_groups SET is_muted = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupMutedStatement(s_2 database) {
		super(database);
	}
}
