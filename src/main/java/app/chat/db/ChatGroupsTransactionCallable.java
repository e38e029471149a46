package app.chat.db;

import java.util.List;
import app.chat.contact.ChatContact;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Runs one batch insert through insertAndReturnIdsList; the result is returned only after endTransaction() in the finally block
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
            // Reached only when insertAndReturnIdsList() returns normally. A throw skips this line but still passes
            // through endTransaction() before it propagates.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }
}
