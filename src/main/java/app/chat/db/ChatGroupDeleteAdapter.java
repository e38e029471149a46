package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatThread;

public final class ChatGroupDeleteAdapter extends i_2 {
    @Override
    public final String b() {
        // Only the uuid is bound. A null uuid matches no row, because NULL = NULL is not true in
        // SQL.
        return "DELETE FROM `chat_groups` WHERE `uuid` = ?";
    }

    public ChatGroupDeleteAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        String str = ((ChatThread) obj).uuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
    }
}
