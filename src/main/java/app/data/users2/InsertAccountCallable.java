/*
 * Inserts one UserAccount through UserDao2's insert adapter within a Room transaction and returns
 * the new row id as a Long.
 */
package app.data.users2;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertAccountCallable implements Callable {
    public final UserDao2 database;
    public final UserAccount account;

    public InsertAccountCallable(UserDao2 userDao2, UserAccount userAccount) {
        this.database = userDao2;
        this.account = userAccount;
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.database;
        RoomDatabase roomDatabase = userDao2.database;
        roomDatabase.beginTransaction();
        try {
            Long id = userDao2.insertAdapter.insertAndReturnId(this.account);
            // If the insert throws, this line is skipped and endTransaction rolls back, so no id
            // is returned and nothing is written.
            roomDatabase.setTransactionSuccessful();
            return id;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
