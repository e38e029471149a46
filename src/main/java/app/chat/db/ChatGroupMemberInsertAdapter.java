package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroupMember;
import java.util.Date;

public final class ChatGroupMemberInsertAdapter extends i_2 {
    @Override
    public final String b() {
        // On a constraint clash, OR IGNORE keeps the existing membership row.
        return "INSERT OR IGNORE INTO `chat_group_members` (`chat_group_uuid`,`member_uuid`,`joined_at`,`invited_by`,`external`) VALUES (?,?,?,?,?)";
    }

    public ChatGroupMemberInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        ChatGroupMember chatGroupMember = (ChatGroupMember) obj;
        String str = chatGroupMember.chatGroupUuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        String str2 = chatGroupMember.memberUuid;
        if (str2 == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str2);
        }
        // The Date is stored as epoch milliseconds from getTime(). A null date binds NULL.
        Date date = chatGroupMember.joinedAt;
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.O(3, valueOf.longValue());
        }
        // role fills invited_by. isAdmin fills external as 1 or 0.
        String str3 = chatGroupMember.role;
        if (str3 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str3);
        }
        sqliteStatement.O(5, chatGroupMember.isAdmin ? 1 : 0);
    }
}
