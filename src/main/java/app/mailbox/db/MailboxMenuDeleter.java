package app.mailbox.db;

import K3.c_2;

import M3.f_2;

import Sb.m_2;

import app.util.StringBuilderUtil;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Deletes every row whose uuid is in the set. An empty set still builds and runs the statement.
 */
public final class MailboxMenuDeleter implements Callable {
    public final MailboxMenuDaoImpl dao;
    public final Collection uuids;

    public MailboxMenuDeleter(MailboxMenuDaoImpl mailboxMenuDaoImpl, Set uuids) {
        this.dao = mailboxMenuDaoImpl;
        this.uuids = uuids;
    }

    @Override
    public final Object call() {
        StringBuilder builder = StringBuilderUtil.newBuilder("DELETE FROM mailbox_menus WHERE uuid IN (");
        c_2.b(this.uuids.size(), builder);
        builder.append(")");
        String sql = builder.toString();
        MailboxMenuDaoImpl mailboxMenuDaoImpl = this.dao;
        f_2 statement = mailboxMenuDaoImpl.database.e(sql);
        // Parameters are 1-based and follow the set's iteration order, one per placeholder.
        int i = 1;
        for (String uuid : (Collection<String>) this.uuids) {
            // A null uuid binds NULL, which never matches in IN, so that entry removes nothing.
            if (uuid == null) {
                statement.s0(i);
            } else {
                statement.w(i, uuid);
            }
            i++;
        }
        // If A() throws, q() is skipped but l() still runs.
        mailboxMenuDaoImpl.database.c();
        try {
            statement.A();
            mailboxMenuDaoImpl.database.q();
            return m_2.a;
        } finally {
            mailboxMenuDaoImpl.database.l();
        }
    }
}
