/*
 * Inserts a MessageDelivery into chat_message_delivery_receipts, binding its id, message uuid,
 * contact uuid and delivery time in that order.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.message.MessageDelivery;
import java.util.Date;

public final class DeliveryReceiptInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a receipt that clashes with a unique key. nullif passes any
        // nonzero id through, so an id of 42 is stored as 42.
        return "INSERT OR IGNORE INTO `chat_message_delivery_receipts` (`id`,`chat_message_uuid`,`contact_uuid`,`time`) VALUES (nullif(?, 0),?,?,?)";
    }

    public DeliveryReceiptInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        MessageDelivery messageDelivery = (MessageDelivery) obj;
        // An id of 0 becomes NULL, so the database assigns one.
        sqliteStatement.bindLong(1, messageDelivery.deliveryId);
        // Both uuids bind as text, or NULL when absent.
        String str = messageDelivery.chatMessageUuid;
        if (str == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str);
        }
        String str2 = messageDelivery.contactUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str2);
        }
        Date date = messageDelivery.deliveredAt;
        // deliveredAt is a Date. getTime yields epoch milliseconds, and a null date leaves time
        // NULL.
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindLong(4, valueOf.longValue());
        }
    }
}
