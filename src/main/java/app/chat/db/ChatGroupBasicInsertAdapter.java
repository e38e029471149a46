package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatRequest;

public final class ChatGroupBasicInsertAdapter extends i_2 {
    @Override
    public final String b() {
        // On a constraint clash, OR IGNORE keeps the existing row untouched. Only these four
        // columns are written.
        return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`) VALUES (?,?,?,?)";
    }

    public ChatGroupBasicInsertAdapter(s_2 roomDatabase, int i) {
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
        String str4 = chatRequest.label;
        if (str4 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str4);
        }
    }
}
