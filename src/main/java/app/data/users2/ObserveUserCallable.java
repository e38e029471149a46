package app.data.users2;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first account of the query, or null when it has no rows. The rows are read by a
 * LoadAccountsCallable, which also releases the query once both are collected, so the flow can run
 * the query again on every change.
 */
public final class ObserveUserCallable implements Callable {
    public final LoadAccountsCallable loader;

    public ObserveUserCallable(UserDao2 userDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.loader = new LoadAccountsCallable(userDao2, roomSQLiteQuery);
    }

    @Override
    public final Object call() {
        List accounts = (List) this.loader.call();
        return accounts.isEmpty() ? null : accounts.get(0);
    }
}
