package app.chat.db;

import androidx.room.RoomDatabase;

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
        RoomDatabase database = store.__db;
        // Inserts the list inside a database transaction
        database.beginTransaction();
        List<Long> result;
        try {
            // insertAndReturnIdsList takes the whole list in one call.
            result = store.insertionAdapter.insertAndReturnIdsList(groups);
            // Reached only when l(groups) returns normally. A throw skips it but still passes
            // through endTransaction() below.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }
}
