package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateGroupNameStatement extends y_2 {
	@Override
	public final String b() {
		// Binds name, description, then uuid, and both text columns are overwritten together.
		final String query = "UPDATE chat_groups SET name = ?, description = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupNameStatement(s_2 database) {
		super(database);
	}
}
