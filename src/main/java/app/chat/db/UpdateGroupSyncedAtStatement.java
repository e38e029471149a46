package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupSyncedAtStatement extends y_2 {
	@Override
	public final String b() {
		// Other adapters here store times as epoch milliseconds, so bind the same.
		final String query = "UPDATE chat_groups SET synced_at = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupSyncedAtStatement(s_2 database) {
		super(database);
	}
}
