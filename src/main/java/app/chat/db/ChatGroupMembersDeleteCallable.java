package app.chat.db;

import I3.s_2;
import Sb.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatGroupMembersDeleteCallable implements Callable {
    public final ChatContactDaoImpl store;
    public final List groups;

    public ChatGroupMembersDeleteCallable(ChatContactDaoImpl store, ArrayList groups) {
        this.store = store;
        this.groups = groups;
    }

    @Override
    public final Object call() {
        ChatContactDaoImpl store = this.store;
        s_2 database = store.db;
        database.c();
        try {
            // Passes the whole list to f() in one call.
            store.updateAdapter.f((List) groups);
            // Reached only when f() returns normally. l() in finally runs on every path, so a
            // throw from f() propagates after it.
            database.q();
            return m_2.a;
        } finally {
            database.l();
        }
    }
}
