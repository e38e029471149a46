/*
 * Inserts a MessageRead into chat_message_read_receipts, binding receipt id, message uuid, contact
 * uuid and read time in the order of createQuery.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.message.MessageRead;
import java.util.Date;

public final class MessageReadInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a receipt that clashes with a unique key. nullif keeps a
        // nonzero id such as 7 unchanged. The group mark-read statement writes to this same table.
        return "INSERT OR IGNORE INTO `chat_message_read_receipts` (`id`,`chat_message_uuid`,`contact_uuid`,`time`) VALUES (nullif(?, 0),?,?,?)";
    }

    public MessageReadInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        MessageRead messageRead = (MessageRead) obj;
        // An id of 0 becomes NULL, so the database assigns one.
        sqliteStatement.bindLong(1, messageRead.receiptId);
        // Both uuids bind as text, or NULL when absent.
        String str = messageRead.chatMessageUuid;
        if (str == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str);
        }
        String str2 = messageRead.contactUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str2);
        }
        Date date = messageRead.readAt;
        // readAt converts to epoch milliseconds, and a null date leaves time NULL.
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindLong(4, valueOf.longValue());
        }
    }
}
