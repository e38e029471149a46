package app.chat.db;

import I3.s_2;
import K3.c_2;
import M3.f_2;
import Sb.m_2;
import k1.g_2;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ChatGroupMembersDeleteByUserCallable implements Callable {
    public final Collection uuids;
    public final ChatDao repository;
    public final String userUuid;

    public ChatGroupMembersDeleteByUserCallable(ChatDao repository, String userUuid, Collection uuids) {
        this.repository = repository;
        this.uuids = uuids;
        this.userUuid = userUuid;
    }

    @Override
    public final Object call() {
        s_2 database;
        // Deletes only rows that match both the user uuid and a listed uuid. Rows of other users
        // that share a uuid stay.
        StringBuilder statement = g_2.a("DELETE FROM chat_groups WHERE user_uuid = ? and uuid IN (");
        Collection uuids = this.uuids;
        c_2.b(uuids.size(), statement);
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        f_2 compiled = repository.database.e(sql);
        // The user uuid takes the first placeholder, the uuids follow
        String str = userUuid;
        if (str == null) {
            compiled.s0(1);
        } else {
            compiled.w(1, str);
        }
        // Starts at 2 because index 1 holds the user uuid. For example, three uuids bind 2, 3 and
        // 4.
        int index = 2;
        for (String uuid : (Collection<String>) uuids) {
            if (uuid == null) {
                compiled.s0(index);
            } else {
                compiled.w(index, uuid);
            }
            index++;
        }
        database = repository.database;
        database.c();
        try {
            // The value from A() is discarded, and callers always get m_2.a.
            compiled.A();
            database.q();
            return m_2.a;
        } finally {
            database.l();
        }
    }
}
