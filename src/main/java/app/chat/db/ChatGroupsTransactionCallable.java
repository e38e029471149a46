package app.chat.db;

import app.chat.contact.ChatContact;
import I3.s_2;
import Ub.b_2;

import java.util.concurrent.Callable;

/**
 * Runs one batch insert through m(); the result is returned only after l() in the finally block
 * has run.
 */
public final class ChatGroupsTransactionCallable implements Callable {
    public final ChatContactDaoImpl store;
    public final ChatContact[] entities;

    public ChatGroupsTransactionCallable(ChatContactDaoImpl store, ChatContact[] entities) {
        this.store = store;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        ChatContactDaoImpl store = this.store;
        s_2 database = store.db;
        // Inserts the entities inside a database transaction
        database.c();
        b_2 result;
        try {
            result = store.insertionAdapter.m(entities);
            // Reached only when m() returns normally. A throw skips this line but still passes
            // through l() before it propagates.
            database.q();
        } finally {
            database.l();
        }
        return result;
    }
}
