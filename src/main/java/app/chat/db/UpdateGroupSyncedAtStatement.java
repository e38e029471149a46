/*
 * Sets synced_at for the group bound at 2. Bind epoch milliseconds at 1 so values match what the
 * full insert adapter stores.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGroupSyncedAtStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		final String query = "UPDATE chat_groups SET synced_at = ? WHERE uuid = ?";
		return query;
	}

	public UpdateGroupSyncedAtStatement(RoomDatabase database) {
		super(database);
	}
}
