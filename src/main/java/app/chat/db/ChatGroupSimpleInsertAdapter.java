package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroupBasic;

/**
 * Inserts a group with only 14 columns; the rest, including is_pinned, the last message fields,
 * unread_count and synced_at, take the table defaults. OR IGNORE leaves an existing conflicting
 * row untouched.
 */
public final class ChatGroupSimpleInsertAdapter extends i_2 {
	@Override
	public final String b() {
		return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`is_private`,`is_joined`,`is_muted`,`integration_type`,`integration_number`,`is_archived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	/**
	 * Indexes 1 to 14 follow the column list order; times go in as epoch milliseconds and flags as
	 * 1 or 0.
	 */
	@Override
	public final void d(f_2 statement, Object object) {
		final ChatGroupBasic entity = (ChatGroupBasic) object;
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
		statement.O(9, entity.isPrivate ? 1L : 0L);
		statement.O(10, entity.isJoined ? 1L : 0L);
		statement.O(11, entity.isMuted ? 1L : 0L);
		if (entity.integrationType == null) {
			statement.s0(12);
		} else {
			statement.w(12, entity.integrationType);
		}
		if (entity.integrationNumber == null) {
			statement.s0(13);
		} else {
			statement.w(13, entity.integrationNumber);
		}
		statement.O(14, entity.isArchived ? 1L : 0L);
	}

	public ChatGroupSimpleInsertAdapter(s_2 db, int entityCacheSize) {
		super(db, entityCacheSize);
	}
}
