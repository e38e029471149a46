package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroup;

/**
 * Inserts a full ChatGroup across all 23 columns. OR IGNORE skips a row that would break a
 * uniqueness or other constraint, so an existing row is left unchanged rather than replaced.
 */
public final class ChatGroupInsertAdapter2 extends i_2 {
	@Override
	public final String b() {
		return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`is_private`,`is_joined`,`is_muted`,`is_pinned`,`is_marked_unread`,`integration_type`,`integration_number`,`is_archived`,`last_message_uuid`,`last_message`,`last_message_at`,`last_message_from`,`unread_count`,`synced_at`,`notification_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	/**
	 * Placeholder numbers follow the column list exactly, so adding a column needs a new ? in
	 * VALUES and a new index here.
	 */
	@Override
	public final void d(f_2 statement, Object object) {
		final ChatGroup entity = (ChatGroup) object;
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
		// The five flags are stored as 1 for true and 0 for false and are never NULL.
		statement.O(9, entity.isPrivate ? 1L : 0L);
		statement.O(10, entity.isJoined ? 1L : 0L);
		statement.O(11, entity.isMuted ? 1L : 0L);
		statement.O(12, entity.isPinned ? 1L : 0L);
		statement.O(13, entity.isMarkedUnread ? 1L : 0L);
		if (entity.integrationType == null) {
			statement.s0(14);
		} else {
			statement.w(14, entity.integrationType);
		}
		if (entity.integrationNumber == null) {
			statement.s0(15);
		} else {
			statement.w(15, entity.integrationNumber);
		}
		statement.O(16, entity.isArchived ? 1L : 0L);
		if (entity.lastMessageUuid == null) {
			statement.s0(17);
		} else {
			statement.w(17, entity.lastMessageUuid);
		}
		if (entity.lastMessage == null) {
			statement.s0(18);
		} else {
			statement.w(18, entity.lastMessage);
		}
		if (entity.lastMessageAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.lastMessageAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(19);
		} else {
			statement.O(19, _tmp);
		}
		if (entity.lastMessageFrom == null) {
			statement.s0(20);
		} else {
			statement.w(20, entity.lastMessageFrom);
		}
		// Unlike the update adapter, unread count may be null here and is then stored as NULL.
		if (entity.unreadCount == null) {
			statement.s0(21);
		} else {
			statement.O(21, entity.unreadCount);
		}
		// synced_at and notification_at are epoch milliseconds like the other times, and null
		// stays NULL.
		if (entity.syncedAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.syncedAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(22);
		} else {
			statement.O(22, _tmp);
		}
		if (entity.notificationAt == null) {
			_tmp = null;
		} else {
			_tmp = entity.notificationAt.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(23);
		} else {
			statement.O(23, _tmp);
		}
	}

	public ChatGroupInsertAdapter2(s_2 db, int entityCacheSize) {
		super(db, entityCacheSize);
	}
}
