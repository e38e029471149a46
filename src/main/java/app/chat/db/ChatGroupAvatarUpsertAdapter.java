/*
 * Writes one ChatGroupState as a row of chat_group_avatars. Room compiles the statement from
 * createQuery and calls bind for each entity, which fills the three placeholders in column order.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatGroupState;
import java.time.Instant;

public final class ChatGroupAvatarUpsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete any row that clashes on a unique key and then write this
        // one in its place.
        return "INSERT OR REPLACE INTO `chat_group_avatars` (`chat_group_uuid`,`has_avatar`,`updated_at`) VALUES (?,?,?)";
    }

    public ChatGroupAvatarUpsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ChatGroupState chatGroupState = (ChatGroupState) obj;
        String str = chatGroupState.chatGroupUuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        // has_avatar is filled from the isPinned flag, stored as 1 for true and 0 for false.
        sqliteStatement.bindLong(2, chatGroupState.isPinned ? 1 : 0);
        Instant instant = chatGroupState.updatedAt;
        // updatedAt is stored as epoch milliseconds, so an instant two seconds after the epoch
        // binds 2000; a null instant leaves the column NULL.
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindLong(3, valueOf.longValue());
        }
    }
}
