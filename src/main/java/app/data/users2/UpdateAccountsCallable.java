/*
 * Updates a list of UserAccount rows through UserDao2's update adapter in one Room transaction and
 * returns the adapter's reported row count, boxed as an Integer.
 */
package app.data.users2;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateAccountsCallable implements Callable {
    public final UserDao2 database;
    public final List accounts;

    public UpdateAccountsCallable(UserDao2 userDao2, List arrayList) {
        this.database = userDao2;
        this.accounts = arrayList;
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.database;
        RoomDatabase roomDatabase = userDao2.database;
        roomDatabase.beginTransaction();
        try {
            // If any update throws, nothing is committed. For an empty list, handleMultiple runs
            // no updates and reports 0.
            int count = userDao2.updateAdapter.handleMultiple((List) this.accounts);
            roomDatabase.setTransactionSuccessful();
            return Integer.valueOf(count);
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
