/*
 * Deletes the menu rows whose uuid is in a given set, as the callable that
 * MailboxMenuDaoImpl.deleteMenus runs through Room.
 */
package app.mailbox.db;

import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;


import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Callable;

public final class MailboxMenuDeleter implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final Collection uuids;

    public MailboxMenuDeleter(MailboxMenuDaoImpl mailboxMenuDaoImpl, Set uuids) {
        this.dao = mailboxMenuDaoImpl;
        this.uuids = uuids;
    }

    @Override
    public final Object call() {
        // The IN list gets one ? per uuid: for three uuids the SQL ends in "IN (?,?,?)", and the
        // loop binds positions 1 to 3 in the set's iteration order.
        StringBuilder builder = new StringBuilder("DELETE FROM mailbox_menus WHERE uuid IN (");
        StringUtil.appendPlaceholders(builder, this.uuids.size());
        builder.append(")");
        String sql = builder.toString();
        MailboxMenuDaoImpl mailboxMenuDaoImpl = this.dao;
        // Compiled fresh on each call, since its text varies with the set size, rather than taken
        // from a shared statement.
        SupportSQLiteStatement statement = mailboxMenuDaoImpl.database.compileStatement(sql);
        int i = 1;
        for (String uuid : (Collection<String>) this.uuids) {
            if (uuid == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, uuid);
            }
            i++;
        }
        // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
        mailboxMenuDaoImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            mailboxMenuDaoImpl.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            mailboxMenuDaoImpl.database.endTransaction();
        }
    }
}
