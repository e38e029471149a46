/*
 * Inserts one FileAttachment as a chat_message_files row, binding eight values in the column order
 * of createQuery.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.message.FileAttachment;

public final class ChatMessageFileInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // index is quoted with backticks because it is an SQL keyword. OR IGNORE makes SQLite skip
        // a row that clashes with a key already stored.
        return "INSERT OR IGNORE INTO `chat_message_files` (`uuid`,`chat_message_uuid`,`index`,`name`,`content_type`,`size`,`metadata`,`downloaded`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public ChatMessageFileInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        FileAttachment fileAttachment = (FileAttachment) obj;
        String str = fileAttachment.fileUuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = fileAttachment.chatMessageUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        // fileType is an int and fills the index column.
        sqliteStatement.bindLong(3, (long) fileAttachment.fileType);
        String str3 = fileAttachment.name;
        if (str3 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str3);
        }
        // mimeType fills content_type. Unlike the other strings, it is bound with no null branch.
        sqliteStatement.bindString(5, fileAttachment.mimeType);
        // sizeBytes binds as a long into the size column.
        sqliteStatement.bindLong(6, fileAttachment.sizeBytes);
        // path fills the metadata column, or NULL when it is absent.
        String str4 = fileAttachment.path;
        if (str4 == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindString(7, str4);
        }
        // pending fills the downloaded column as 1 or 0.
        sqliteStatement.bindLong(8, fileAttachment.pending ? 1 : 0);
    }
}
