/*
 * Inserts a ChatGroupMember into chat_group_members, binding the group uuid, member uuid, join
 * time, role and admin flag into five placeholders in that order.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatGroupMember;
import java.util.Date;

public final class ChatGroupMemberInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a member row that clashes with a unique key already in the
        // table.
        return "INSERT OR IGNORE INTO `chat_group_members` (`chat_group_uuid`,`member_uuid`,`joined_at`,`invited_by`,`external`) VALUES (?,?,?,?,?)";
    }

    public ChatGroupMemberInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ChatGroupMember chatGroupMember = (ChatGroupMember) obj;
        String str = chatGroupMember.chatGroupUuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = chatGroupMember.memberUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        Date date = chatGroupMember.joinedAt;
        // joinedAt is a java.util.Date. getTime gives epoch milliseconds, the same unit the
        // Instant columns of the other adapters use; a null date binds NULL.
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindLong(3, valueOf.longValue());
        }
        // The role field fills the invited_by column.
        String str3 = chatGroupMember.role;
        if (str3 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str3);
        }
        // The isAdmin flag fills the external column as 1 or 0.
        sqliteStatement.bindLong(5, chatGroupMember.isAdmin ? 1 : 0);
    }
}
