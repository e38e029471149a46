package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroupUpdate;

/**
 * Overwrites the chat_groups row whose uuid matches. Columns outside the SET list, such as
 * is_pinned, is_joined, synced_at and notification_at, keep their stored values.
 */
public final class ChatGroupUpdateAdapter extends i_2 {
	@Override
	public final String b() {
		return "UPDATE OR ABORT `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ?,`description` = ?,`created_by` = ?,`created_at` = ?,`updated_at` = ?,`last_message_uuid` = ?,`last_message` = ?,`last_message_at` = ?,`last_message_from` = ?,`unread_count` = ?,`is_muted` = ?,`integration_type` = ?,`integration_number` = ?,`is_archived` = ? WHERE `uuid` = ?";
	}

	/**
	 * Placeholders 1 to 17 follow the SET list in order and 18 is the WHERE uuid.
	 */
	@Override
	public final void d(f_2 statement, Object object) {
		final ChatGroupUpdate entity = (ChatGroupUpdate) object;
		Long _tmp;
		if (entity.uuid == null) {
			statement.s0(1);
		} else {
			statement.w(1, entity.uuid);
		}
		if (entity.userUuid == null) {
			statement.s0(2);
		} else {
			statement.w(2, entity.userUuid);
		}
		if (entity.type == null) {
			statement.s0(3);
		} else {
			statement.w(3, entity.type);
		}
		if (entity.name == null) {
			statement.s0(4);
		} else {
			statement.w(4, entity.name);
		}
		if (entity.description == null) {
			statement.s0(5);
		} else {
			statement.w(5, entity.description);
		}
		if (entity.createdBy == null) {
			statement.s0(6);
		} else {
			statement.w(6, entity.createdBy);
		}
		// Times are stored as epoch milliseconds, and a null time is written as NULL.
		if (entity.createdAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.createdAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(7);
		} else {
			statement.O(7, _tmp);
		}
		if (entity.updatedAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.updatedAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(8);
		} else {
			statement.O(8, _tmp);
		}
		if (entity.lastMessageUuid == null) {
			statement.s0(9);
		} else {
			statement.w(9, entity.lastMessageUuid);
		}
		if (entity.lastMessage == null) {
			statement.s0(10);
		} else {
			statement.w(10, entity.lastMessage);
		}
		if (entity.lastMessageAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.lastMessageAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(11);
		} else {
			statement.O(11, _tmp);
		}
		if (entity.lastMessageFrom == null) {
			statement.s0(12);
		} else {
			statement.w(12, entity.lastMessageFrom);
		}
		// unread_count and both flags are always written and never NULL; booleans go in as 1 or 0.
		statement.O(13, entity.unreadCount);
		statement.O(14, entity.isMuted ? 1L : 0L);
		if (entity.integrationType == null) {
			statement.s0(15);
		} else {
			statement.w(15, entity.integrationType);
		}
		if (entity.integrationNumber == null) {
			statement.s0(16);
		} else {
			statement.w(16, entity.integrationNumber);
		}
		statement.O(17, entity.isArchived ? 1L : 0L);
		// uuid again for the WHERE clause
		if (entity.uuid == null) {
			statement.s0(18);
		} else {
			statement.w(18, entity.uuid);
		}
	}

	public ChatGroupUpdateAdapter(s_2 db, int entityCacheSize) {
		super(db, entityCacheSize);
	}
}
