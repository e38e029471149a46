/*
 * Deletes the membership row that links one member to one group: bind the group uuid at position 1
 * and the member uuid at 2. If nothing matches, nothing is deleted.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGroupMemberStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "DELETE FROM chat_group_members WHERE chat_group_uuid = ? and member_uuid = ?";
		return query;
	}

	public DeleteGroupMemberStatement(RoomDatabase database) {
		super(database);
	}
}
