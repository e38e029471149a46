/*
 * Deletes all clients of one tenant when CoroutinesRoom.execute runs it for
 * TenantClientDao.deleteClientsForTenant. call borrows the DAO's shared statement, binds the
 * tenant uuid, runs the delete inside a transaction and returns Unit. The outer finally releases
 * the statement even when the delete or the transaction throws.
 */
package app.data.tenants;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteClientsForTenantCallable implements Callable {
    public final TenantClientDao dao;
    public final String tenantUuid;

    public DeleteClientsForTenantCallable(TenantClientDao tenantClientDao, String str) {
        this.dao = tenantClientDao;
        this.tenantUuid = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.clientDeleteByTenantStatement;
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        String str = this.tenantUuid;
        // A null uuid binds NULL, and since tenant_uuid = NULL is never true in SQL, nothing is
        // deleted.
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
