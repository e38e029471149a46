package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.message.ChatMessage;

/**
 * Writes a ChatMessage back over the row with the same uuid; OR ABORT makes a constraint failure
 * end the statement.
 */
public final class ChatMessageUpdateAdapter extends i_2 {
	@Override
	public final String b() {
		return "UPDATE OR ABORT `chat_messages` SET `uuid` = ?,`chat_group_uuid` = ?,`from` = ?,`to` = ?,`to_type` = ?,`content` = ?,`time` = ?,`updated_at` = ?,`deleted_at` = ?,`reply_to` = ?,`reply_count` = ? WHERE `uuid` = ?";
	}

	/**
	 * Placeholders 1 to 11 follow the SET list in order and 12 is the WHERE uuid, so moving a
	 * column means renumbering every later one.
	 */
	@Override
	public final void d(f_2 statement, Object object) {
		final ChatMessage entity = (ChatMessage) object;
		Long _tmp;
		if (entity.uuid == null) {
			statement.s0(1);
		} else {
			statement.w(1, entity.uuid);
		}
		if (entity.chatId == null) {
			statement.s0(2);
		} else {
			statement.w(2, entity.chatId);
		}
		if (entity.from == null) {
			statement.s0(3);
		} else {
			statement.w(3, entity.from);
		}
		if (entity.to == null) {
			statement.s0(4);
		} else {
			statement.w(4, entity.to);
		}
		if (entity.toType == null) {
			statement.s0(5);
		} else {
			statement.w(5, entity.toType);
		}
		if (entity.content == null) {
			statement.s0(6);
		} else {
			statement.w(6, entity.content);
		}
		// Times are stored as epoch milliseconds, so one second after the epoch becomes 1000; a
		// null Instant becomes SQL NULL.
		if (entity.time == null) {
			_tmp = null;
		} else {
			_tmp = entity.time.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(7);
		} else {
			statement.O(7, _tmp);
		}
		if (entity.modifiedTime == null) {
			_tmp = null;
		} else {
			_tmp = entity.modifiedTime.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(8);
		} else {
			statement.O(8, _tmp);
		}
		if (entity.readTime == null) {
			_tmp = null;
		} else {
			_tmp = entity.readTime.toEpochMilli();
		}
		if (_tmp == null) {
			statement.s0(9);
		} else {
			statement.O(9, _tmp);
		}
		if (entity.replyToUuid == null) {
			statement.s0(10);
		} else {
			statement.w(10, entity.replyToUuid);
		}
		statement.O(11, entity.status);
		// uuid again for the WHERE clause
		if (entity.uuid == null) {
			statement.s0(12);
		} else {
			statement.w(12, entity.uuid);
		}
	}

	public ChatMessageUpdateAdapter(s_2 db, int entityCacheSize) {
		super(db, entityCacheSize);
	}
}
