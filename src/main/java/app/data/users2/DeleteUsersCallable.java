package app.data.users2;

import I3.s_2;
import K3.c_2;
import M3.f_2;
import Sb.m_2;
import k1.g_2;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Callable;

public final class DeleteUsersCallable implements Callable {
    public final UserDao2 userDao;
    public final Collection uuids;

    public DeleteUsersCallable(UserDao2 userDao, Set uuids) {
        this.userDao = userDao;
        this.uuids = uuids;
    }

    @Override
    public final Object call() {
        // Built on each call because the number of placeholders follows the size of the
        // collection.
        StringBuilder builder = g_2.a("DELETE FROM users WHERE uuid IN (");
        Collection collection = this.uuids;
        // One placeholder per uuid
        c_2.b(collection.size(), builder);
        builder.append(")");
        f_2 statement = this.userDao.database.e(builder.toString());
        // Placeholder indexes start at 1; three uuids bind to 1, 2 and 3 in iteration order.
        int i = 1;
        for (String str : (Collection<String>) collection) {
            // A null element binds SQL NULL, which an IN list never matches, so it deletes
            // nothing.
            if (str == null) {
                statement.s0(i);
            } else {
                statement.w(i, str);
            }
            i++;
        }
        s_2 roomDatabase = this.userDao.database;
        // Only the execution sits inside the try; l() runs even if the delete throws.
        roomDatabase.c();
        try {
            statement.A();
            roomDatabase.q();
            return m_2.a;
        } finally {
            roomDatabase.l();
        }
    }
}
