package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupPinnedStatement extends y_2 {
	@Override
	public final String b() {
		// The flag value comes first, then the uuid of the group.
		final String query = "UPDATE chat_groups SET is_pinned = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupPinnedStatement(s_2 database) {
		super(database);
	}
}
