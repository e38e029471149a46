package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteGroupMemberStatement extends y_2 {
	@Override
	public final String b() {
		// Group uuid comes first, then member uuid, and both must match.
		final String query = "DELETE FROM chat_group_members WHERE chat_group_uuid = ? and member_uuid = ?";
		return query;
	}

	public DeleteGroupMemberStatement(s_2 database) {
		super(database);
	}
}
