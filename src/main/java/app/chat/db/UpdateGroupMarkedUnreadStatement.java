/*
 * Sets is_marked_unread for the group whose uuid is bound at 2; bind the flag at 1 as 1 or 0, as
 * the adapters store it.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupMarkedUnreadStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET is_marked_unread = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupMarkedUnreadStatement(RoomDatabase database) {
		super(database);
	}
}
