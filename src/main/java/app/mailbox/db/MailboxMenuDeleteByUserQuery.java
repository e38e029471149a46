package app.mailbox.db;

import I3.s_2;
import I3.y_2;

public final class MailboxMenuDeleteByUserQuery extends y_2 {
    public MailboxMenuDeleteByUserQuery(s_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // A NULL user_uuid deletes nothing, since "= NULL" never matches.
        return "DELETE FROM mailbox_menus WHERE user_uuid = ?";
    }
}
