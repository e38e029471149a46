package app.mailbox.db;

import I3.s_2;
import I3.y_2;

public final class MailboxMenuDeleteAllQuery extends y_2 {
    public MailboxMenuDeleteAllQuery(s_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes every row for all users, not one user's rows.
        return "DELETE FROM mailbox_menus";
    }
}
