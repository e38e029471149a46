/*
 * Turns a ChatThread into an insert into chat_groups that fills all 23 columns, including the pin,
 * unread-mark, last-message, sync and notification columns. Room gets the SQL from createQuery and
 * prepares it. It then calls bind for each entity to fill the 23 placeholders before the statement
 * runs. Each bind position must follow the column order in the query, or values are written to the
 * wrong columns.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatThread;

public final class ChatGroupInsertAdapter2 extends EntityInsertionAdapter {
	@Override
	public final String createQuery() {
		// With OR IGNORE, a row that would break a table constraint is dropped without an error,
		// so the stored row stays as it was and the insert does not fail. The column list and the
		// 23 question marks must stay the same length.
		return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`is_private`,`is_joined`,`is_muted`,`is_pinned`,`is_marked_unread`,`integration_type`,`integration_number`,`is_archived`,`last_message_uuid`,`last_message`,`last_message_at`,`last_message_from`,`unread_count`,`synced_at`,`notification_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object object) {
		final ChatThread entity = (ChatThread) object;
		// The five timestamp columns share _tmp. Each one assigns it in both branches before
		// reading it, so a value from an earlier column can never be bound to a later one.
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
		// Instants are stored as epoch milliseconds: an Instant one and a half seconds after the
		// epoch binds 1500, and a null Instant binds SQL NULL.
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
		// These booleans are primitives and are bound as 1 or 0, so the five flag columns never
		// receive NULL from this adapter.
		statement.bindLong(9, entity.isPrivate ? 1L : 0L);
		statement.bindLong(10, entity.isJoined ? 1L : 0L);
		statement.bindLong(11, entity.isMuted ? 1L : 0L);
		statement.bindLong(12, entity.isPinned ? 1L : 0L);
		statement.bindLong(13, entity.isMarkedUnread ? 1L : 0L);
		if (entity.integrationType == null) {
			statement.bindNull(14);
		} else {
			statement.bindString(14, entity.integrationType);
		}
		if (entity.integrationNumber == null) {
			statement.bindNull(15);
		} else {
			statement.bindString(15, entity.integrationNumber);
		}
		statement.bindLong(16, entity.isArchived ? 1L : 0L);
		if (entity.lastMessageUuid == null) {
			statement.bindNull(17);
		} else {
			statement.bindString(17, entity.lastMessageUuid);
		}
		if (entity.lastMessage == null) {
			statement.bindNull(18);
		} else {
			statement.bindString(18, entity.lastMessage);
		}
		if (entity.lastMessageAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.lastMessageAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(19);
		} else {
			statement.bindLong(19, _tmp);
		}
		if (entity.lastMessageFrom == null) {
			statement.bindNull(20);
		} else {
			statement.bindString(20, entity.lastMessageFrom);
		}
		// unreadCount can be null in this entity, so a missing count is stored as NULL, not as
		// zero.
		if (entity.unreadCount == null) {
			statement.bindNull(21);
		} else {
			statement.bindLong(21, entity.unreadCount);
		}
		if (entity.syncedAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.syncedAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(22);
		} else {
			statement.bindLong(22, _tmp);
		}
		if (entity.notificationAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.notificationAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(23);
		} else {
			statement.bindLong(23, _tmp);
		}
	}

	/**
	 * Only the database goes to the base class, which uses it to prepare the compiled statement
	 * and reuse it across inserts.
	 */
	public ChatGroupInsertAdapter2(RoomDatabase db, int entityCacheSize) {
		super(db);
	}
}
