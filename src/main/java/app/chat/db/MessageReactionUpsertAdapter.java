package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.message.Reaction;
import java.util.Date;

public final class MessageReactionUpsertAdapter extends i_2 {
    @Override
    public final String b() {
        // OR REPLACE deletes any row clashing on a unique key and then inserts this one, so
        // sending the same reaction again overwrites its content and time.
        return "INSERT OR REPLACE INTO `chat_message_reactions` (`uuid`,`chat_message_uuid`,`chat_contact_uuid`,`content`,`time`) VALUES (?,?,?,?,?)";
    }

    public MessageReactionUpsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        Reaction reaction = (Reaction) obj;
        String str = reaction.reactionUuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        String str2 = reaction.chatMessageUuid;
        if (str2 == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str2);
        }
        String str3 = reaction.chatContactUuid;
        if (str3 == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, str3);
        }
        String str4 = reaction.content;
        if (str4 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str4);
        }
        // Time is stored as epoch milliseconds. A null time binds NULL.
        Date date = reaction.time;
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(5);
        } else {
            sqliteStatement.O(5, valueOf.longValue());
        }
    }
}
