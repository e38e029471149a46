/*
 * Inserts a new chat_groups row from a ChatGroup and fills 17 columns. bind writes each field into
 * the placeholder whose position matches the column list in createQuery. Columns not in that list,
 * such as is_private, is_joined, is_pinned, synced_at and notification_at, are left to whatever
 * the table defines for an insert that omits them.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatGroup;
import java.time.Instant;

public final class ChatGroupInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip the insert when it clashes on a unique key, so a row whose
        // key is already stored is left unchanged and no error reaches the caller.
        return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`last_message_uuid`,`last_message`,`last_message_at`,`last_message_from`,`unread_count`,`is_muted`,`integration_type`,`integration_number`,`is_archived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public ChatGroupInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Any object that is not a ChatGroup makes this cast throw ClassCastException.
        ChatGroup chatGroup = (ChatGroup) obj;
        String str = chatGroup.uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = chatGroup.userUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = chatGroup.type;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        String str4 = chatGroup.name;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        String str5 = chatGroup.description;
        if (str5 == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, str5);
        }
        String str6 = chatGroup.createdBy;
        if (str6 == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, str6);
        }
        // createdAt becomes epoch milliseconds: an instant two seconds after the epoch binds 2000,
        // and null binds NULL.
        Instant instant = chatGroup.createdAt;
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, valueOf.longValue());
        }
        Instant instant2 = chatGroup.updatedAt;
        Long valueOf2 = instant2 != null ? Long.valueOf(instant2.toEpochMilli()) : null;
        if (valueOf2 == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, valueOf2.longValue());
        }
        String str7 = chatGroup.lastMessageUuid;
        if (str7 == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, str7);
        }
        String str8 = chatGroup.lastMessage;
        if (str8 == null) {
            sqliteStatement.bindNull(10);
        } else {
            sqliteStatement.bindString(10, str8);
        }
        Instant instant3 = chatGroup.lastMessageAt;
        Long valueOf3 = instant3 != null ? Long.valueOf(instant3.toEpochMilli()) : null;
        if (valueOf3 == null) {
            sqliteStatement.bindNull(11);
        } else {
            sqliteStatement.bindLong(11, valueOf3.longValue());
        }
        String str9 = chatGroup.lastMessageFrom;
        if (str9 == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindString(12, str9);
        }
        // unreadCount is a primitive int here, so it always binds a number. A count of 0 is stored
        // as 0, never as NULL.
        sqliteStatement.bindLong(13, (long) chatGroup.unreadCount);
        // is_muted sits between unread_count and the integration columns, matching position 14 of
        // the column list.
        sqliteStatement.bindLong(14, chatGroup.isMuted ? 1 : 0);
        String str10 = chatGroup.integrationType;
        if (str10 == null) {
            sqliteStatement.bindNull(15);
        } else {
            sqliteStatement.bindString(15, str10);
        }
        String str11 = chatGroup.integrationNumber;
        if (str11 == null) {
            sqliteStatement.bindNull(16);
        } else {
            sqliteStatement.bindString(16, str11);
        }
        // isArchived fills the last position, 17, as 1 or 0. Adding a column means extending both
        // the query and this sequence at the same position.
        sqliteStatement.bindLong(17, chatGroup.isArchived ? 1 : 0);
    }
}
