package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

import kotlin.Unit;

/**
 * Runs one shared UPDATE/DELETE/INSERT statement of ChatDao in its own transaction. The arguments
 * fill the placeholders from 1 in order: a String as text, a Boolean as 1 or 0, an Instant as epoch
 * milliseconds, any other number as a long and null as NULL.
 */
public final class SharedStatementCallable implements java.util.concurrent.Callable<Unit> {
    public final RoomDatabase database;
    public final SharedSQLiteStatement statement;
    public final Object[] args;

    public SharedStatementCallable(RoomDatabase database, SharedSQLiteStatement statement, Object... args) {
        this.database = database;
        this.statement = statement;
        this.args = args;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement stmt = this.statement.acquire();
        for (int i = 0; i < this.args.length; i++) {
            Object arg = this.args[i];
            if (arg == null) {
                stmt.bindNull(i + 1);
            } else if (arg instanceof String) {
                stmt.bindString(i + 1, (String) arg);
            } else if (arg instanceof Boolean) {
                stmt.bindLong(i + 1, ((Boolean) arg) ? 1L : 0L);
            } else if (arg instanceof Instant) {
                stmt.bindLong(i + 1, ((Instant) arg).toEpochMilli());
            } else {
                stmt.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The shared statement goes back even when the write throws.
            this.statement.release(stmt);
        }
    }
}
