/*
 * Inserts one ChatMessage into chat_messages. bind fills eleven placeholders in the order of the
 * column list: six strings, three instants converted to epoch milliseconds, the reply target, and
 * an int. Several fields land in columns with different names, so the position mapping below must
 * be kept when either the query or the fields change.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.message.ChatMessage;
import java.time.Instant;

public final class ChatMessageInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // from and to are quoted because they are SQL keywords. OR IGNORE makes SQLite skip a
        // message whose key is already stored.
        return "INSERT OR IGNORE INTO `chat_messages` (`uuid`,`chat_group_uuid`,`from`,`to`,`to_type`,`content`,`time`,`updated_at`,`deleted_at`,`reply_to`,`reply_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public ChatMessageInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ChatMessage chatMessage = (ChatMessage) obj;
        String str = chatMessage.uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        // chatId fills chat_group_uuid.
        String str2 = chatMessage.chatId;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = chatMessage.from;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        String str4 = chatMessage.to;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        String str5 = chatMessage.toType;
        if (str5 == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, str5);
        }
        String str6 = chatMessage.content;
        if (str6 == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, str6);
        }
        // An instant 3000 ms after the epoch binds 3000; null binds NULL.
        Instant instant = chatMessage.time;
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, valueOf.longValue());
        }
        // modifiedTime fills updated_at, as epoch milliseconds or NULL.
        Instant instant2 = chatMessage.modifiedTime;
        Long valueOf2 = instant2 != null ? Long.valueOf(instant2.toEpochMilli()) : null;
        if (valueOf2 == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, valueOf2.longValue());
        }
        // readTime fills the deleted_at column.
        Instant instant3 = chatMessage.readTime;
        Long valueOf3 = instant3 != null ? Long.valueOf(instant3.toEpochMilli()) : null;
        if (valueOf3 == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindLong(9, valueOf3.longValue());
        }
        String str7 = chatMessage.replyToUuid;
        if (str7 == null) {
            sqliteStatement.bindNull(10);
        } else {
            sqliteStatement.bindString(10, str7);
        }
        // status is an int and fills reply_count.
        sqliteStatement.bindLong(11, (long) chatMessage.status);
    }
}
