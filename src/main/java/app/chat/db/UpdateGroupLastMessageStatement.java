package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupLastMessageStatement extends y_2 {
	@Override
	public final String b() {
		// Changes nothing when the stored last_message_at is newer or NULL; stored 2000 with a
		// given 1500 is skipped.
		final String query = "UPDATE chat_groups SET last_message_uuid = ?, last_message = ?, last_message_from = ?, last_message_at = ? WHERE uuid = ? and last_message_at <= ?";
		return query;
	}

	public UpdateGroupLastMessageStatement(s_2 database) {
		super(database);
	}
}
