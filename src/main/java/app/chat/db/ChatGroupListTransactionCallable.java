package app.chat.db;

import I3.s_2;
import Ub.b_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChatGroupListTransactionCallable implements Callable {
    public final ChatContactDaoImpl store;
    public final List groups;

    public ChatGroupListTransactionCallable(ChatContactDaoImpl store, List groups) {
        this.store = store;
        this.groups = groups;
    }

    @Override
    public final Object call() {
        ChatContactDaoImpl store = this.store;
        s_2 database = store.db;
        // Inserts the list inside a database transaction
        database.c();
        b_2 result;
        try {
            // l() takes the whole list in one call.
            result = store.insertionAdapter.l(groups);
            // Reached only when l(groups) returns normally. A throw skips it but still passes
            // through l() below.
            database.q();
        } finally {
            database.l();
        }
        return result;
    }
}
