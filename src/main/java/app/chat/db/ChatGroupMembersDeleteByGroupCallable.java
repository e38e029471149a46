package app.chat.db;

import I3.s_2;
import K3.c_2;
import M3.f_2;
import Sb.m_2;
import k1.g_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChatGroupMembersDeleteByGroupCallable implements Callable {
    public final List groupUuids;
    public final ChatDao repository;

    public ChatGroupMembersDeleteByGroupCallable(ChatDao repository, List groupUuids) {
        this.repository = repository;
        this.groupUuids = groupUuids;
    }

    @Override
    public final Object call() {
        s_2 database;
        // Removes member rows of every listed group, whatever the user. chat_groups rows are not
        // touched here.
        StringBuilder statement = g_2.a("DELETE FROM chat_group_members WHERE chat_group_uuid IN (");
        List groupUuids = this.groupUuids;
        // The IN list needs one placeholder per uuid, matching the indices 1 through size bound
        // below.
        c_2.b(groupUuids.size(), statement);
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        f_2 compiled = repository.database.e(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : (List<String>) groupUuids) {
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
            compiled.A();
            database.q();
            return m_2.a;
        } finally {
            database.l();
        }
    }
}
