package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroupBasic;
import j$.time.Instant;

public final class ChatGroupPartialUpdateAdapter extends i_2 {
    @Override
    public final String b() {
        // Fifteen parameters: 14 SET values plus the uuid for WHERE. OR ABORT fails the statement
        // on a constraint clash. Unlisted columns such as is_pinned, unread_count and the
        // last_message fields keep their stored values.
        return "UPDATE OR ABORT `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ?,`description` = ?,`created_by` = ?,`created_at` = ?,`updated_at` = ?,`is_private` = ?,`is_joined` = ?,`is_muted` = ?,`integration_type` = ?,`integration_number` = ?,`is_archived` = ? WHERE `uuid` = ?";
    }

    public ChatGroupPartialUpdateAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        // Positions must match the SET list in b(). A null string or instant binds NULL.
        ChatGroupBasic chatGroupBasic = (ChatGroupBasic) obj;
        String str = chatGroupBasic.uuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        String str2 = chatGroupBasic.userUuid;
        if (str2 == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str2);
        }
        String str3 = chatGroupBasic.type;
        if (str3 == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, str3);
        }
        String str4 = chatGroupBasic.name;
        if (str4 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str4);
        }
        String str5 = chatGroupBasic.description;
        if (str5 == null) {
            sqliteStatement.s0(5);
        } else {
            sqliteStatement.w(5, str5);
        }
        String str6 = chatGroupBasic.createdBy;
        if (str6 == null) {
            sqliteStatement.s0(6);
        } else {
            sqliteStatement.w(6, str6);
        }
        Instant instant = chatGroupBasic.createdAt;
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(7);
        } else {
            sqliteStatement.O(7, valueOf.longValue());
        }
        Instant instant2 = chatGroupBasic.updatedAt;
        Long valueOf2 = instant2 != null ? Long.valueOf(instant2.toEpochMilli()) : null;
        if (valueOf2 == null) {
            sqliteStatement.s0(8);
        } else {
            sqliteStatement.O(8, valueOf2.longValue());
        }
        // Flags at 9 to 11 and at 14 are stored as 1 or 0.
        sqliteStatement.O(9, chatGroupBasic.isPrivate ? 1 : 0);
        sqliteStatement.O(10, chatGroupBasic.isJoined ? 1 : 0);
        sqliteStatement.O(11, chatGroupBasic.isMuted ? 1 : 0);
        String str7 = chatGroupBasic.integrationType;
        if (str7 == null) {
            sqliteStatement.s0(12);
        } else {
            sqliteStatement.w(12, str7);
        }
        String str8 = chatGroupBasic.integrationNumber;
        if (str8 == null) {
            sqliteStatement.s0(13);
        } else {
            sqliteStatement.w(13, str8);
        }
        sqliteStatement.O(14, chatGroupBasic.isArchived ? 1 : 0);
        // The uuid again, for the WHERE clause.
        String str9 = chatGroupBasic.uuid;
        if (str9 == null) {
            sqliteStatement.s0(15);
        } else {
            sqliteStatement.w(15, str9);
        }
    }
}
