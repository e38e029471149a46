package app.phonebook;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;

/**
 * Runs the shared statement between beginTransaction() and setTransactionSuccessful()/endTransaction() and returns the constant Unit.INSTANCE.
 */
public final class RunStatementInTransaction implements Callable<Unit> {
    public final PhoneBookDaoImpl database;

    /**
     * Creates an instance of the {@code RunStatementInTransaction} with a database.
     *
     * @param database The input database.
     */
    public RunStatementInTransaction(PhoneBookDaoImpl database) {
        this.database = database;
    }

    @Override
    public final Unit call() {
        final PhoneBookDaoImpl database = this.database;
        final SharedSQLiteStatement sharedStatement = database.__preparedStmtOfDeleteInactiveContacts;
        final RoomDatabase roomDatabase = database.__db;
        // The shared statement is acquired outside the transaction and handed back afterwards.
        final SupportSQLiteStatement statement = sharedStatement.acquire();
        final Unit result;
        try {
            // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally. The inner finally runs endTransaction() either
            // way, and the outer finally hands the statement back even if beginTransaction() itself throws.
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
        return result;
    }
}
