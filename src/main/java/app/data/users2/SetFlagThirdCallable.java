/*
 * Executes UserDao2's galreNixUpdater statement once per call inside a Room transaction and
 * returns Unit.INSTANCE, ignoring the row count that executeUpdateDelete reports. The statement is
 * acquired from the SharedSQLiteStatement, bound, run, and then released in an outer finally, so
 * it is handed back even if the transaction fails.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the shared galreNixUpdater statement. Parameter 1 gets the flag as 1 or 0, and
 * parameter 2 gets value or SQL NULL.
 */
public final class SetFlagThirdCallable implements Callable {
    public final UserDao2 database;
    public final boolean enabled;
    public final String value;

    public SetFlagThirdCallable(UserDao2 userDao2, boolean enabled, String value) {
        this.database = userDao2;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = userDao2.galreNixUpdater;
        RoomDatabase roomDatabase = userDao2.database;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        statement.bindLong(1, this.enabled ? 1L : 0L);
        if (this.value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, this.value);
        }
        // The transaction is nested inside this try, so endTransaction always finishes before the
        // statement is released.
        try {
            roomDatabase.beginTransaction();
            try {
                // If the update throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the change back.
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Releasing lets the next caller of this shared statement reuse it instead of
            // compiling a new one.
            sharedSQLiteStatement.release(statement);
        }
    }
}
