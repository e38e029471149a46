package app.chat.db;

import I3.s_2;
import K3.c_2;
import M3.f_2;
import k1.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UnreadChatGroupsUpdateCallable implements Callable {
    public final List uuids;
    public final ChatDao repository;

    public UnreadChatGroupsUpdateCallable(ChatDao repository, ArrayList uuids) {
        this.repository = repository;
        this.uuids = uuids;
    }

    @Override
    public final Object call() {
        s_2 database;
        // Assigns is_marked_unread on every row of chat_groups. Listed uuids get true and all
        // others false, so unlisted groups lose the mark.
        StringBuilder statement = g_2.a("UPDATE chat_groups SET is_marked_unread = uuid IN (");
        List uuids = this.uuids;
        // The IN list needs one placeholder per uuid, because the loop binds indices 1 through
        // size. For example, three uuids bind 1, 2 and 3.
        c_2.b(uuids.size(), statement);
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        f_2 compiled = repository.database.e(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : (List<String>) uuids) {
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
            Integer result = compiled.A();
            database.q();
            return result;
        } finally {
            database.l();
        }
    }
}
