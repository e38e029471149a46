/*
 * Performs TenantClientDao's batch insert of clients as a Callable, reaching into the dao's
 * database and client insertion adapter; the whole list goes in one transaction, so an exception
 * from any row leaves none of them stored.
 */
package app.data.tenants;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts all given clients in one transaction and returns Unit.
 */
public final class InsertClientsCallable implements Callable {
    public final TenantClientDao dao;
    public final List clients;

    public InsertClientsCallable(TenantClientDao tenantClientDao, List list) {
        this.dao = tenantClientDao;
        this.clients = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            this.dao.clientInsertionAdapter.insert((Iterable) this.clients);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Commits only if setTransactionSuccessful ran.
            roomDatabase.endTransaction();
        }
    }
}
