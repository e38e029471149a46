/*
 * Executes the DAO's shared prepared statement once, with value bound as its only parameter,
 * inside a Room transaction, and returns Unit.
 */
package app.contacts;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;

public final class UpdateStatementTask implements Callable {
    public final ContactDao2 database;
    public final String value;

    public UpdateStatementTask(ContactDao2 database, String value) {
        this.database = database;
        this.value = value;
    }

    @Override
    public final Object call() {
        ContactDao2 contactDao = this.database;
        SharedSQLiteStatement sharedSQLiteStatement = contactDao.__preparedStmtOfInsertAdapter;
        RoomDatabase roomDatabase = contactDao.__db;
        // The outer finally hands the acquired statement back through release even if
        // beginTransaction or the update throws, so later callers can acquire it again.
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        String str = this.value;
        // A null value binds SQL NULL instead of reaching bindString.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }
}
