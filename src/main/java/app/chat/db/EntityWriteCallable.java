package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Writes entities of ChatDao through one of its adapters in a transaction. An insertion adapter
 * returns the new row ids (a long[] for an array, a List for a collection, a Long for one entity,
 * -1 where the insert was ignored); an update or delete adapter returns the number of rows changed.
 */
public final class EntityWriteCallable implements Callable<Object> {
    public final RoomDatabase database;
    public final SharedSQLiteStatement adapter;
    public final Object entities;

    public EntityWriteCallable(RoomDatabase database, SharedSQLiteStatement adapter, Object entities) {
        this.database = database;
        this.adapter = adapter;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        this.database.beginTransaction();
        try {
            Object result;
            if (this.adapter instanceof EntityInsertionAdapter) {
                EntityInsertionAdapter insertion = (EntityInsertionAdapter) this.adapter;
                if (this.entities instanceof Object[]) {
                    result = insertion.insertAndReturnIdsArray((Object[]) this.entities);
                } else if (this.entities instanceof Collection) {
                    result = insertion.insertAndReturnIdsList((Collection) this.entities);
                } else {
                    result = insertion.insertAndReturnId(this.entities);
                }
            } else {
                EntityDeletionOrUpdateAdapter update = (EntityDeletionOrUpdateAdapter) this.adapter;
                if (this.entities instanceof Object[]) {
                    result = update.handleMultiple((Object[]) this.entities);
                } else if (this.entities instanceof Collection) {
                    result = update.handleMultiple((Iterable) this.entities);
                } else {
                    result = update.handle(this.entities);
                }
            }
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }
}
