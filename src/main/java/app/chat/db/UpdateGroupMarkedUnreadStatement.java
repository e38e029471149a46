package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupMarkedUnreadStatement extends y_2 {
	@Override
	public final String b() {
		// The flag value comes first, then the uuid; an unknown uuid changes nothing.
		final String query = "UPDATE chat_groups SET is_marked_unread = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupMarkedUnreadStatement(s_2 database) {
		super(database);
	}
}
