package app.mailbox.db;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Despite the name, this runs the update adapter inside a transaction. It returns the Integer
 * count from handleMultiple(), and setTransactionSuccessful() runs only if handleMultiple() returns normally.
 */
public final class MailboxMenuInserter implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final List menus;

    public MailboxMenuInserter(MailboxMenuDaoImpl mailboxMenuDaoImpl, ArrayList menus) {
        this.dao = mailboxMenuDaoImpl;
        this.menus = menus;
    }

    @Override
    public final Object call() {
        MailboxMenuDaoImpl mailboxMenuDaoImpl = this.dao;
        mailboxMenuDaoImpl.database.beginTransaction();
        try {
            int count = mailboxMenuDaoImpl.updateAdapter.handleMultiple(this.menus);
            mailboxMenuDaoImpl.database.setTransactionSuccessful();
            return Integer.valueOf(count);
        } finally {
            mailboxMenuDaoImpl.database.endTransaction();
        }
    }
}
