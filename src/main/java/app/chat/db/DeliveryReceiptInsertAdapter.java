package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.message.MessageDelivery;
import java.util.Date;

public final class DeliveryReceiptInsertAdapter extends i_2 {
    @Override
    public final String b() {
        // A nonzero id is stored as given. If that id or another constraint clashes, OR IGNORE
        // drops the whole receipt.
        return "INSERT OR IGNORE INTO `chat_message_delivery_receipts` (`id`,`chat_message_uuid`,`contact_uuid`,`time`) VALUES (nullif(?, 0),?,?,?)";
    }

    public DeliveryReceiptInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        MessageDelivery messageDelivery = (MessageDelivery) obj;
        // An id of 0 becomes NULL, so the database assigns one.
        sqliteStatement.O(1, messageDelivery.deliveryId);
        String str = messageDelivery.chatMessageUuid;
        if (str == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str);
        }
        String str2 = messageDelivery.contactUuid;
        if (str2 == null) {
            sqliteStatement.s0(3);
        } else {
            sqliteStatement.w(3, str2);
        }
        // A null delivery time binds NULL. Otherwise it is stored as epoch milliseconds.
        Date date = messageDelivery.deliveredAt;
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.O(4, valueOf.longValue());
        }
    }
}
