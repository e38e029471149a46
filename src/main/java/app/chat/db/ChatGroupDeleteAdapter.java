/*
 * Deletes the chat_groups row keyed by the uuid of the ChatThread passed to bind; no other field
 * of the thread is read.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatThread;

public final class ChatGroupDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `chat_groups` WHERE `uuid` = ?";
    }

    public ChatGroupDeleteAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // With a null uuid the WHERE clause compares against NULL, which in SQL matches no row, so
        // nothing is deleted.
        String str = ((ChatThread) obj).uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
    }
}
