package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteGroupMembersStatement extends y_2 {
	@Override
	public final String b() {
		// Removes every member row of one group, matched on chat_group_uuid.
		final String query = "DELETE FROM chat_group_members WHERE chat_group_uuid = ?";
		return query;
	}

	public DeleteGroupMembersStatement(s_2 database) {
		super(database);
	}
}
