package app.chat.db;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first chat group of the query, or null when it has no rows. The rows are read by a
 * RoomListNoTxCallable, which also releases the query once both are collected, so the flow can run
 * the query again on every change.
 */
public final class GroupQuery implements Callable {
    public final RoomListNoTxCallable loader;

    public GroupQuery(ChatDao dao, RoomSQLiteQuery query) {
        this.loader = new RoomListNoTxCallable(dao, query);
    }

    @Override
    public final Object call() {
        List groups = (List) this.loader.call();
        return groups.isEmpty() ? null : groups.get(0);
    }
}
