package app.chat.db;

import androidx.room.RoomDatabase;
import kotlin.Unit;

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
        RoomDatabase database = store.__db;
        database.beginTransaction();
        try {
            // Passes the whole list to handleMultiple() in one call.
            store.updateAdapter.handleMultiple((List) groups);
            // Reached only when handleMultiple() returns normally. endTransaction() in finally runs on every path, so a
            // throw from handleMultiple() propagates after it.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
