/*
 * Writes a ChatMessage over the chat_messages row that has the same uuid. It binds 11 SET values
 * and then the uuid again as the WHERE key. Field names differ from column names, so only the
 * position links them: chatId goes to chat_group_uuid, modifiedTime to updated_at, readTime to
 * deleted_at, replyToUuid to reply_to and status to reply_count.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.message.ChatMessage;

public final class ChatMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	@Override
	public final String createQuery() {
		// `from` and `to` need backticks because they are SQL keywords. OR ABORT undoes this
		// statement and throws if a constraint is violated.
		return "UPDATE OR ABORT `chat_messages` SET `uuid` = ?,`chat_group_uuid` = ?,`from` = ?,`to` = ?,`to_type` = ?,`content` = ?,`time` = ?,`updated_at` = ?,`deleted_at` = ?,`reply_to` = ?,`reply_count` = ? WHERE `uuid` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object object) {
		final ChatMessage entity = (ChatMessage) object;
		Long _tmp;
		if (entity.uuid == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, entity.uuid);
		}
		if (entity.chatId == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, entity.chatId);
		}
		if (entity.from == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, entity.from);
		}
		if (entity.to == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, entity.to);
		}
		if (entity.toType == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, entity.toType);
		}
		if (entity.content == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, entity.content);
		}
		// Each Instant is bound as epoch milliseconds, so three seconds after the epoch becomes
		// 3000. A null Instant leaves the column NULL.
		if (entity.time == null) {
			_tmp = null;
		} else {
			_tmp = entity.time.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(7);
		} else {
			statement.bindLong(7, _tmp);
		}
		if (entity.modifiedTime == null) {
			_tmp = null;
		} else {
			_tmp = entity.modifiedTime.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(8);
		} else {
			statement.bindLong(8, _tmp);
		}
		if (entity.readTime == null) {
			_tmp = null;
		} else {
			_tmp = entity.readTime.toEpochMilli();
		}
		if (_tmp == null) {
			statement.bindNull(9);
		} else {
			statement.bindLong(9, _tmp);
		}
		if (entity.replyToUuid == null) {
			statement.bindNull(10);
		} else {
			statement.bindString(10, entity.replyToUuid);
		}
		// status is bound directly as a long, so reply_count always receives a number, never NULL.
		statement.bindLong(11, entity.status);
		// uuid again for the WHERE clause
		if (entity.uuid == null) {
			// A null uuid makes the WHERE compare against NULL, which matches no row, so the call
			// changes nothing.
			statement.bindNull(12);
		} else {
			statement.bindString(12, entity.uuid);
		}
	}

	public ChatMessageUpdateAdapter(RoomDatabase db, int entityCacheSize) {
		super(db);
	}
}
