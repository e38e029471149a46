/*
 * Rewrites every listed column of one chat_groups row from a ChatThread and selects the row by the
 * thread's uuid. createQuery sets 23 columns and adds one WHERE placeholder, and bind fills all 24
 * in that order, so the SET list and the bind calls must change together. Strings bind as text or
 * NULL, instants as epoch milliseconds or NULL, and booleans as 1 or 0.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatThread;
import java.time.Instant;

public final class ChatGroupFullUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes a constraint clash skip the row instead of failing the statement. A uuid
        // that matches no row updates zero rows. Because uuid is set to the same value used in the
        // WHERE clause, the key of the row does not change.
        return "UPDATE OR IGNORE `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ?,`description` = ?,`created_by` = ?,`created_at` = ?,`updated_at` = ?,`is_private` = ?,`is_joined` = ?,`is_muted` = ?,`is_pinned` = ?,`is_marked_unread` = ?,`integration_type` = ?,`integration_number` = ?,`is_archived` = ?,`last_message_uuid` = ?,`last_message` = ?,`last_message_at` = ?,`last_message_from` = ?,`unread_count` = ?,`synced_at` = ?,`notification_at` = ? WHERE `uuid` = ?";
    }

    public ChatGroupFullUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Passing any object that is not a ChatThread makes this cast throw ClassCastException
        // before anything is bound.
        ChatThread chatThread = (ChatThread) obj;
        String str = chatThread.uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = chatThread.userUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = chatThread.type;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        String str4 = chatThread.name;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        String str5 = chatThread.description;
        if (str5 == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, str5);
        }
        String str6 = chatThread.createdBy;
        if (str6 == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, str6);
        }
        Instant instant = chatThread.createdAt;
        // l starts as null and is only assigned for notificationAt near the end of bind, where a
        // null instant leaves it null and binds NULL.
        Long l = null;
        // An instant one second after the epoch converts to 1000 and binds as that long.
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, valueOf.longValue());
        }
        Instant instant2 = chatThread.updatedAt;
        Long valueOf2 = instant2 != null ? Long.valueOf(instant2.toEpochMilli()) : null;
        if (valueOf2 == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, valueOf2.longValue());
        }
        // Flags 9 to 13 are stored as 1 or 0, from isPrivate into is_private through
        // isMarkedUnread into is_marked_unread.
        sqliteStatement.bindLong(9, chatThread.isPrivate ? 1 : 0);
        sqliteStatement.bindLong(10, chatThread.isJoined ? 1 : 0);
        sqliteStatement.bindLong(11, chatThread.isMuted ? 1 : 0);
        sqliteStatement.bindLong(12, chatThread.isPinned ? 1 : 0);
        sqliteStatement.bindLong(13, chatThread.isMarkedUnread ? 1 : 0);
        String str7 = chatThread.integrationType;
        if (str7 == null) {
            sqliteStatement.bindNull(14);
        } else {
            sqliteStatement.bindString(14, str7);
        }
        String str8 = chatThread.integrationNumber;
        if (str8 == null) {
            sqliteStatement.bindNull(15);
        } else {
            sqliteStatement.bindString(15, str8);
        }
        // is_archived follows the integration columns rather than the other flags, because
        // position 16 in the SET list is where it sits.
        sqliteStatement.bindLong(16, chatThread.isArchived ? 1 : 0);
        String str9 = chatThread.lastMessageUuid;
        if (str9 == null) {
            sqliteStatement.bindNull(17);
        } else {
            sqliteStatement.bindString(17, str9);
        }
        String str10 = chatThread.lastMessage;
        if (str10 == null) {
            sqliteStatement.bindNull(18);
        } else {
            sqliteStatement.bindString(18, str10);
        }
        Instant instant3 = chatThread.lastMessageAt;
        Long valueOf3 = instant3 != null ? Long.valueOf(instant3.toEpochMilli()) : null;
        if (valueOf3 == null) {
            sqliteStatement.bindNull(19);
        } else {
            sqliteStatement.bindLong(19, valueOf3.longValue());
        }
        String str11 = chatThread.lastMessageFrom;
        if (str11 == null) {
            sqliteStatement.bindNull(20);
        } else {
            sqliteStatement.bindString(20, str11);
        }
        // unreadCount is a boxed Integer, so a null count is stored as NULL rather than 0, while a
        // count of 5 binds as the long 5.
        Integer num = chatThread.unreadCount;
        if (num == null) {
            sqliteStatement.bindNull(21);
        } else {
            sqliteStatement.bindLong(21, (long) num.intValue());
        }
        // syncedAt fills synced_at the same way, and a null leaves the stored sync time NULL.
        Instant instant4 = chatThread.syncedAt;
        Long valueOf4 = instant4 != null ? Long.valueOf(instant4.toEpochMilli()) : null;
        if (valueOf4 == null) {
            sqliteStatement.bindNull(22);
        } else {
            sqliteStatement.bindLong(22, valueOf4.longValue());
        }
        Instant instant5 = chatThread.notificationAt;
        // This is the only place l is set. Without the branch it stays null and position 23 binds
        // NULL.
        if (instant5 != null) {
            l = Long.valueOf(instant5.toEpochMilli());
        }
        if (l == null) {
            sqliteStatement.bindNull(23);
        } else {
            sqliteStatement.bindLong(23, l.longValue());
        }
        // The uuid again, for the WHERE clause.
        String str12 = chatThread.uuid;
        if (str12 == null) {
            sqliteStatement.bindNull(24);
        } else {
            sqliteStatement.bindString(24, str12);
        }
    }
}
