package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.message.MessageRead;
import java.util.Date;

public final class MessageReadInsertAdapter extends i_2 {
    @Override
    public final String b() {
        // A nonzero receiptId is stored as given. A clash on it or on another constraint makes OR
        // IGNORE skip the row.
        return "INSERT OR IGNORE INTO `chat_message_read_receipts` (`id`,`chat_message_uuid`,`contact_uuid`,`time`) VALUES (nullif(?, 0),?,?,?)";
    }

    public MessageReadInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        MessageRead messageRead = (MessageRead) obj;
        // An id of 0 becomes NULL, so the database assigns one.
        sqliteStatement.O(1, messageRead.receiptId);
        String str = messageRead.chatMessageUuid;
        if (str == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str);
        }
        String str2 = messageRead.contactUuid;
        if (str2 == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, str2);
        }
        // readAt is stored as epoch milliseconds from getTime(). A null value binds NULL.
        Date date = messageRead.readAt;
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.O(4, valueOf.longValue());
        }
    }
}
