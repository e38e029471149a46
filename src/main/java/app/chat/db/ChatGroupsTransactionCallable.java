package app.chat.db;

import java.util.List;
import app.chat.contact.ChatContact;
import androidx.room.RoomDatabase;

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
        RoomDatabase database = store.__db;
        // Inserts the entities inside a database transaction
        database.beginTransaction();
        List<Long> result;
        try {
            result = store.insertionAdapter.insertAndReturnIdsList(entities);
            // Reached only when m() returns normally. A throw skips this line but still passes
            // through l() before it propagates.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }
}
