package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.contact.ChatGroupState;
import j$.time.Instant;

public final class ChatGroupAvatarUpsertAdapter extends i_2 {
    @Override
    public final String b() {
        // OR REPLACE overwrites the row whose key already exists, so the latest call wins.
        return "INSERT OR REPLACE INTO `chat_group_avatars` (`chat_group_uuid`,`has_avatar`,`updated_at`) VALUES (?,?,?)";
    }

    public ChatGroupAvatarUpsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        ChatGroupState chatGroupState = (ChatGroupState) obj;
        String str = chatGroupState.chatGroupUuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        // isPinned fills has_avatar as 1 or 0.
        sqliteStatement.O(2, chatGroupState.isPinned ? 1 : 0);
        Instant instant = chatGroupState.updatedAt;
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.O(3, valueOf.longValue());
        }
    }
}
