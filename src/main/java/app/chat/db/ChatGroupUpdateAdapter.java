/*
 * Writes the mapped fields of a ChatGroup over the chat_groups row that has the same uuid. Room
 * prepares the UPDATE once and calls bind for each entity. Placeholders 1 to 17 are the SET values
 * in column order, and 18 is the key for WHERE. Columns missing from the SET list, such as
 * is_private, is_joined, is_pinned, is_marked_unread, synced_at and notification_at, keep their
 * stored values; the single-column update statements in this package write several of them.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatGroup;

public final class ChatGroupUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	@Override
	public final String createQuery() {
		// With OR ABORT, a constraint violation undoes this statement's changes and raises an
		// error. uuid is both set and matched with the same value, so the key itself never
		// changes. If that uuid is not stored, nothing is updated.
		return "UPDATE OR ABORT `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ?,`description` = ?,`created_by` = ?,`created_at` = ?,`updated_at` = ?,`last_message_uuid` = ?,`last_message` = ?,`last_message_at` = ?,`last_message_from` = ?,`unread_count` = ?,`is_muted` = ?,`integration_type` = ?,`integration_number` = ?,`is_archived` = ? WHERE `uuid` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object object) {
		final ChatGroup entity = (ChatGroup) object;
		// The timestamp columns share _tmp, and each assigns it in both branches before binding,
		// so no value carries over from one column to the next.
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
		if (entity.lastMessageUuid == null) {
			statement.bindNull(9);
		} else {
			statement.bindString(9, entity.lastMessageUuid);
		}
		if (entity.lastMessage == null) {
			statement.bindNull(10);
		} else {
			statement.bindString(10, entity.lastMessage);
		}
		if (entity.lastMessageAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.lastMessageAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(11);
		} else {
			statement.bindLong(11, _tmp);
		}
		if (entity.lastMessageFrom == null) {
			statement.bindNull(12);
		} else {
			statement.bindString(12, entity.lastMessageFrom);
		}
		// unreadCount is bound directly as a long, so every update through this adapter writes a
		// number to unread_count, never NULL.
		statement.bindLong(13, entity.unreadCount);
		statement.bindLong(14, entity.isMuted ? 1L : 0L);
		if (entity.integrationType == null) {
			statement.bindNull(15);
		} else {
			statement.bindString(15, entity.integrationType);
		}
		if (entity.integrationNumber == null) {
			statement.bindNull(16);
		} else {
			statement.bindString(16, entity.integrationNumber);
		}
		statement.bindLong(17, entity.isArchived ? 1L : 0L);
		// uuid again for the WHERE clause
		if (entity.uuid == null) {
			// If uuid is null, the WHERE clause compares against NULL, which is never true in SQL,
			// so no row is updated.
			statement.bindNull(18);
		} else {
			statement.bindString(18, entity.uuid);
		}
	}

	public ChatGroupUpdateAdapter(RoomDatabase db, int entityCacheSize) {
		super(db);
	}
}
