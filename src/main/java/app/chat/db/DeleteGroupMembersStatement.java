/*
 * Deletes every membership row of one group, whose uuid the caller binds at position 1; rows for
 * other groups stay.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGroupMembersStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "DELETE FROM chat_group_members WHERE chat_group_uuid = ?";
		return query;
	}

	public DeleteGroupMembersStatement(RoomDatabase database) {
		super(database);
	}
}
