/*
 * Sets notification_at for the group bound at 2. Bind epoch milliseconds at 1 so values match
 * those written by the full insert adapter.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupNotificationAtStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET notification_at = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupNotificationAtStatement(RoomDatabase database) {
		super(database);
	}
}
