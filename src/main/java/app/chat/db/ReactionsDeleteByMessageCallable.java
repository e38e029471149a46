package app.chat.db;

import I3.s_2;
import K3.c_2;
import M3.f_2;
import Sb.m_2;
import k1.g_2;

import java.util.concurrent.Callable;

public final class ReactionsDeleteByMessageCallable implements Callable {
    public final ChatDao repository;
    public final String[] messageUuids;

    public ReactionsDeleteByMessageCallable(ChatDao repository, String[] messageUuids) {
        this.repository = repository;
        this.messageUuids = messageUuids;
    }

    @Override
    public final Object call() {
        s_2 database;
        // A null entry binds NULL, and NULL inside IN matches no row, so it deletes nothing.
        StringBuilder statement = g_2.a("DELETE FROM chat_message_reactions WHERE chat_message_uuid IN (");
        String[] messageUuids = this.messageUuids;
        // The IN list needs one placeholder per array element. For example, two message uuids bind
        // indices 1 and 2.
        c_2.b(messageUuids.length, statement);
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        f_2 compiled = repository.database.e(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : messageUuids) {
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
