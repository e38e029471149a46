/*
 * Defines a reusable delete of all mailbox_menus rows for one user; callers bind the user uuid at
 * position 1.
 */
package app.mailbox.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MailboxMenuDeleteByUserQuery extends SharedSQLiteStatement {
    public MailboxMenuDeleteByUserQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM mailbox_menus WHERE user_uuid = ?";
    }
}
