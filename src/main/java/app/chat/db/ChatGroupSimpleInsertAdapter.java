/*
 * Inserts a ChatGroupBasic into chat_groups, filling only 14 columns: identity, text, creation and
 * update times, and the private, joined, muted and archived flags. Columns missing from the list
 * get whatever default the table defines. Room prepares the SQL and calls bind for each entity, so
 * placeholder positions must follow this shorter column list, not the 23-column ChatThread layout.
 * OR IGNORE drops a row that conflicts with a constraint, without an error.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatGroupBasic;

public final class ChatGroupSimpleInsertAdapter extends EntityInsertionAdapter {
	@Override
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`is_private`,`is_joined`,`is_muted`,`integration_type`,`integration_number`,`is_archived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object object) {
		final ChatGroupBasic entity = (ChatGroupBasic) object;
		Long _tmp;
		if (entity.uuid == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, entity.uuid);
		}
		if (entity.userUuid == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, entity.userUuid);
		}
		if (entity.type == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, entity.type);
		}
		if (entity.name == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, entity.name);
		}
		if (entity.description == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, entity.description);
		}
		if (entity.createdBy == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, entity.createdBy);
		}
		// Times are bound as epoch milliseconds: an Instant two seconds after the epoch binds
		// 2000, and null binds NULL.
		if (entity.createdAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.createdAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(7);
		} else {
			statement.bindLong(7, _tmp);
		}
		if (entity.updatedAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.updatedAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(8);
		} else {
			statement.bindLong(8, _tmp);
		}
		// Compared with the full insert, the positions shift from here on: the integration columns
		// are 12 and 13, and archived is 14.
		statement.bindLong(9, entity.isPrivate ? 1L : 0L);
		statement.bindLong(10, entity.isJoined ? 1L : 0L);
		statement.bindLong(11, entity.isMuted ? 1L : 0L);
		if (entity.integrationType == null) {
			statement.bindNull(12);
		} else {
			statement.bindString(12, entity.integrationType);
		}
		if (entity.integrationNumber == null) {
			statement.bindNull(13);
		} else {
			statement.bindString(13, entity.integrationNumber);
		}
		statement.bindLong(14, entity.isArchived ? 1L : 0L);
	}

	public ChatGroupSimpleInsertAdapter(RoomDatabase db, int entityCacheSize) {
		super(db);
	}
}
