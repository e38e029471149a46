/*
 * Defines a reusable statement that deletes every row of mailbox_menus; its SQL takes no bound
 * arguments.
 */
package app.mailbox.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MailboxMenuDeleteAllQuery extends SharedSQLiteStatement {
    public MailboxMenuDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM mailbox_menus";
    }
}
