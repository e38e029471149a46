/*
 * Inserts a list of UserAccount rows in a single Room transaction: either every row is written or,
 * if any insert throws, none is. The raw list goes to the adapter unchecked.
 */
package app.data.users2;

import androidx.room.RoomDatabase;



import java.util.List;
import java.util.concurrent.Callable;

public final class InsertAccountsCallable implements Callable {
    public final UserDao2 database;
    public final List accounts;

    public InsertAccountsCallable(UserDao2 userDao2, List accounts) {
        this.database = userDao2;
        this.accounts = accounts;
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.database;
        RoomDatabase roomDatabase = userDao2.database;
        roomDatabase.beginTransaction();
        try {
            // The row ids returned are whatever insertAndReturnIdsList reports for this list.
            List<Long> result = userDao2.insertAdapter.insertAndReturnIdsList((List) this.accounts);
            // The commit mark is set only after the whole list has been inserted, so a partial
            // batch is never kept.
            roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
