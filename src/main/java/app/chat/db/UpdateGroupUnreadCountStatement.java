package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupUnreadCountStatement extends y_2 {
	@Override
	public final String b() {
		// Sets an absolute count rather than an increment; the value comes first, then the uuid.
		final String query = "UPDATE chat_groups SET unread_count = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupUnreadCountStatement(s_2 database) {
		super(database);
	}
}
