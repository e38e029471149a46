package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatRequest;

public final class ChatGroupNameUpdateAdapter extends i_2 {
    @Override
    public final String b() {
        // Only uuid, user_uuid, type and name change. OR ABORT fails on a constraint clash. A uuid
        // that matches no row changes nothing.
        return "UPDATE OR ABORT `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ? WHERE `uuid` = ?";
    }

    public ChatGroupNameUpdateAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        ChatRequest chatRequest = (ChatRequest) obj;
        String str = chatRequest.uuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        String str2 = chatRequest.userUuid;
        if (str2 == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str2);
        }
        String str3 = chatRequest.type;
        if (str3 == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, str3);
        }
        // label fills the name column.
        String str4 = chatRequest.label;
        if (str4 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str4);
        }
        // The uuid again, for the WHERE clause.
        String str5 = chatRequest.uuid;
        if (str5 == null) {
            sqliteStatement.s0(5);
        } else {
            sqliteStatement.w(5, str5);
        }
    }
}
