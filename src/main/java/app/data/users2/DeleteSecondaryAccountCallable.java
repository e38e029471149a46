/*
 * Applies UserDao2's update adapter to one UserAccount inside a Room transaction and returns
 * Unit.INSTANCE. The row count that handle reports is discarded.
 */
package app.data.users2;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteSecondaryAccountCallable implements Callable {
    public final UserDao2 database;
    public final UserAccount account;

    public DeleteSecondaryAccountCallable(UserDao2 userDao2, UserAccount userAccount) {
        this.database = userDao2;
        this.account = userAccount;
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.database;
        RoomDatabase roomDatabase = userDao2.database;
        roomDatabase.beginTransaction();
        try {
            userDao2.updateAdapter.handle(this.account);
            // Reached only when handle returns normally, so endTransaction commits. If handle
            // throws, the transaction is left unmarked and endTransaction rolls it back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
