/*
 * Deletes one UserAccount through UserDao2's delete adapter inside a Room transaction, and returns
 * Unit.INSTANCE as its Kotlin-style result.
 */
package app.data.users2;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAccountCallable implements Callable {
    public final UserDao2 database;
    public final UserAccount account;

    public DeleteAccountCallable(UserDao2 userDao2, UserAccount userAccount) {
        this.database = userDao2;
        this.account = userAccount;
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.database;
        RoomDatabase roomDatabase = userDao2.database;
        roomDatabase.beginTransaction();
        try {
            userDao2.deleteAdapter.handle(this.account);
            // The transaction is marked successful only after handle returns. If handle throws,
            // endTransaction in the finally block rolls the delete back and the exception
            // propagates.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
