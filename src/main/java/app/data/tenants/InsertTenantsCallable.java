/*
 * Performs TenantClientDao's batch insert of tenants as a Callable, reaching into the dao's
 * database and tenant insertion adapter; the whole list goes in one transaction, so an exception
 * from any row leaves none of them stored.
 */
package app.data.tenants;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts all given tenants in one transaction and returns Unit.
 */
public final class InsertTenantsCallable implements Callable {
    public final TenantClientDao dao;
    public final List tenants;

    public InsertTenantsCallable(TenantClientDao tenantClientDao, List list) {
        this.dao = tenantClientDao;
        this.tenants = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            this.dao.tenantInsertionAdapter.insert((Iterable) this.tenants);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Commits only if setTransactionSuccessful ran.
            roomDatabase.endTransaction();
        }
    }
}
