package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupNotificationAtStatement extends y_2 {
	@Override
	public final String b() {
		// Times elsewhere in this table are epoch milliseconds, so bind likewise.
		final String query = "UPDATE chat_groups SET notification_at = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupNotificationAtStatement(s_2 database) {
		super(database);
	}
}
