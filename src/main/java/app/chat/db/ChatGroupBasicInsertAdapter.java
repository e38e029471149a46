/*
 * Inserts a ChatRequest into chat_groups and fills only the uuid, user_uuid, type and name
 * columns. bind writes each string field into its placeholder, or NULL when the field is null.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatRequest;

public final class ChatGroupBasicInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that clashes with a unique key, so a row already
        // holding that key is left as it is and no error is raised.
        return "INSERT OR IGNORE INTO `chat_groups` (`uuid`,`user_uuid`,`type`,`name`) VALUES (?,?,?,?)";
    }

    public ChatGroupBasicInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ChatRequest chatRequest = (ChatRequest) obj;
        String str = chatRequest.uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = chatRequest.userUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = chatRequest.type;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        // The label field supplies the name column.
        String str4 = chatRequest.label;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
    }
}
