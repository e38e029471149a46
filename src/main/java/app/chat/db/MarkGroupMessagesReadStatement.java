/*
 * Holds a shared INSERT SELECT that adds one read receipt for each message of a group that a
 * contact has no receipt for yet, up to a cutoff time. The caller binds five values in this order:
 * contact, receipt time, the contact again for the join, group uuid, and cutoff time.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkGroupMessagesReadStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // Example: with messages at times 100, 200 and 300, a cutoff of 250 and an existing
        // receipt for 100, only one row is added, for 200.
        return "INSERT INTO chat_message_read_receipts (chat_message_uuid, contact_uuid, time) SELECT m.uuid, ?, ? FROM chat_messages m LEFT JOIN chat_message_read_receipts r ON r.chat_message_uuid = m.uuid AND r.contact_uuid = ? WHERE m.chat_group_uuid = ? AND r.id IS NULL AND m.time <= ?";
    }

    public MarkGroupMessagesReadStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
