package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroup;
import j$.time.Instant;

public final class ChatGroupInsertAdapter extends i_2 {
    @Override
    public final String b() {
        // Seventeen columns. On a clash, OR IGNORE leaves the existing row as it is, so changing a
        // stored group needs one of the update adapters.
        return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`,`description`,`created_by`,`created_at`,`updated_at`,`last_message_uuid`,`last_message`,`last_message_at`,`last_message_from`,`unread_count`,`is_muted`,`integration_type`,`integration_number`,`is_archived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public ChatGroupInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        ChatGroup chatGroup = (ChatGroup) obj;
        String str = chatGroup.uuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        String str2 = chatGroup.userUuid;
        if (str2 == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str2);
        }
        String str3 = chatGroup.type;
        if (str3 == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, str3);
        }
        String str4 = chatGroup.name;
        if (str4 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str4);
        }
        String str5 = chatGroup.description;
        if (str5 == null) {
            sqliteStatement.s0(5);
        } else {
            sqliteStatement.w(5, str5);
        }
        String str6 = chatGroup.createdBy;
        if (str6 == null) {
            sqliteStatement.s0(6);
        } else {
            sqliteStatement.w(6, str6);
        }
        // Timestamps are stored as epoch milliseconds from toEpochMilli().
        Instant instant = chatGroup.createdAt;
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(7);
        } else {
            sqliteStatement.O(7, valueOf.longValue());
        }
        Instant instant2 = chatGroup.updatedAt;
        Long valueOf2 = instant2 != null ? Long.valueOf(instant2.toEpochMilli()) : null;
        if (valueOf2 == null) {
            sqliteStatement.s0(8);
        } else {
            sqliteStatement.O(8, valueOf2.longValue());
        }
        String str7 = chatGroup.lastMessageUuid;
        if (str7 == null) {
            sqliteStatement.s0(9);
        } else {
            sqliteStatement.w(9, str7);
        }
        String str8 = chatGroup.lastMessage;
        if (str8 == null) {
            sqliteStatement.s0(10);
        } else {
            sqliteStatement.w(10, str8);
        }
        Instant instant3 = chatGroup.lastMessageAt;
        Long valueOf3 = instant3 != null ? Long.valueOf(instant3.toEpochMilli()) : null;
        if (valueOf3 == null) {
            sqliteStatement.s0(11);
        } else {
            sqliteStatement.O(11, valueOf3.longValue());
        }
        String str9 = chatGroup.lastMessageFrom;
        if (str9 == null) {
            sqliteStatement.s0(12);
        } else {
            sqliteStatement.w(12, str9);
        }
        // unreadCount is a primitive, so column 13 is always bound and is never NULL.
        sqliteStatement.O(13, (long) chatGroup.unreadCount);
        // Booleans are stored as 1 or 0, both here and at index 17.
        sqliteStatement.O(14, chatGroup.isMuted ? 1 : 0);
        String str10 = chatGroup.integrationType;
        if (str10 == null) {
            sqliteStatement.s0(15);
        } else {
            sqliteStatement.w(15, str10);
        }
        String str11 = chatGroup.integrationNumber;
        if (str11 == null) {
            sqliteStatement.s0(16);
        } else {
            sqliteStatement.w(16, str11);
        }
        sqliteStatement.O(17, chatGroup.isArchived ? 1 : 0);
    }
}
