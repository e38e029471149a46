/*
 * Implements TenantDao on top of Room for the tenants and clients tables. Writes are wrapped in
 * callables or a transaction block and run as suspending calls through CoroutinesRoom.execute or
 * withTransaction. Reads return Flows from CoroutinesRoom.createFlow that query again whenever
 * their named table changes. The delete callables borrow and release the two shared delete
 * statements kept here, reaching them and the database through these public fields.
 */
package app.data.tenants;

import kotlinx.coroutines.flow.Flow;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabaseKt;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import app.contacts.QueryDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TenantClientDao implements TenantDao {
    public final RoomDatabase database;
    public final ClientInsertionAdapter clientInsertionAdapter;
    public final TenantInsertionAdapter tenantInsertionAdapter;
    public final DeleteTenantsByUserStatement tenantDeleteByUserStatement;
    public final DeleteClientsByTenantStatement clientDeleteByTenantStatement;

    /**
     * Everything is bound to the one database passed in; the insertion adapters and the two shared
     * delete statements are kept for later calls.
     */
    public TenantClientDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.tenantInsertionAdapter = new TenantInsertionAdapter(roomDatabase, 1);
        this.clientInsertionAdapter = new ClientInsertionAdapter(roomDatabase, 1);
        new TenantUpdateAdapter(roomDatabase, 0);
        new ClientUpdateAdapter(roomDatabase, 0);
        this.tenantDeleteByUserStatement = new DeleteTenantsByUserStatement(roomDatabase);
        new DeleteAllTenantsStatement(roomDatabase);
        this.clientDeleteByTenantStatement = new DeleteClientsByTenantStatement(roomDatabase);
    }

    @Override // app.data.tenants.TenantDao
    public Object deleteClientsForTenant(String str, Continuation continuation) {
        // The true flag asks Room to run the callable in a transaction, and the callable also
        // opens its own.
        return CoroutinesRoom.execute(this.database, true, new DeleteClientsForTenantCallable(this, str), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Object insertClients(List list, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertClientsCallable(this, list), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Flow observeAllClients() {
        // The second argument to RoomSQLiteQuery.acquire equals the number of ? placeholders in each query here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clients ORDER BY display_name", 0);
        // The flow lists all clients ordered by display_name and queries again each time the
        // clients table is invalidated.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"clients"}, new ListClientsCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public Object insertTenants(ArrayList list, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertTenantsCallable(this, list), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Object replaceClientsForTenant(String str, ArrayList list, Continuation continuation) {
        // Runs the QueryDispatcher block with the tenant uuid and list inside one Room
        // transaction, so its steps commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, new QueryDispatcher(this, str, list, 2), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Object updateFavourites(final String str, final List<String> list, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() {
                // For two uuids the SQL becomes UPDATE tenants SET favourite = uuid IN (?,?) WHERE
                // user_uuid = ?. This sets favourite to 1 for that user's tenants in the list and
                // to 0 for the rest.
                StringBuilder builder = new StringBuilder("UPDATE tenants SET favourite = uuid IN (");
                int size = list.size();
                StringUtil.appendPlaceholders(builder, size);
                builder.append(") WHERE user_uuid = ");
                builder.append("?");
                // Compiled fresh on every call because the placeholder count depends on the list
                // size.
                SupportSQLiteStatement statement = TenantClientDao.this.database.compileStatement(builder.toString());
                int i = 1;
                for (String str2 : list) {
                    if (str2 == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str2);
                    }
                    i++;
                }
                // The user uuid follows the list, so with two uuids it is parameter 3.
                int i2 = size + 1;
                String str3 = str;
                if (str3 == null) {
                    statement.bindNull(i2);
                } else {
                    statement.bindString(i2, str3);
                }
                TenantClientDao.this.database.beginTransaction();
                try {
                    // The result is the number of that user's tenant rows touched, whether listed
                    // or not.
                    Integer updatedCount = Integer.valueOf(statement.executeUpdateDelete());
                    TenantClientDao.this.database.setTransactionSuccessful();
                    return updatedCount;
                } finally {
                    TenantClientDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Flow observeClientsForTenant(String str) {
        // LIKE without wildcards still matches ASCII letters case-insensitively, and any % or _ in
        // the uuid acts as a wildcard.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clients WHERE tenant_uuid like ? ORDER BY display_name", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"clients"}, new ListClientsCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public Object deleteTenantsForUser(String str, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteTenantsForUserCallable(this, str), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Flow observeTenant(String str) {
        // FindTenantCallable uses only the first matching row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tenants WHERE uuid like ?", 1);
        query.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tenants"}, new FindTenantCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public Flow searchTenants(String str) {
        // This is a substring search: the bound text is wrapped in % on both sides, so "ac" finds
        // "Acme", matching ASCII letters case-insensitively.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tenants WHERE name LIKE '%' || ? || '%' ORDER BY name", 1);
        query.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tenants"}, new ListTenantsCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public Flow observeTenants(String str) {
        // A null user binds NULL, and user_uuid = NULL matches no row, so the flow emits an empty
        // list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tenants WHERE user_uuid = ? ORDER BY name", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"tenants"}, new ListTenantsCallable(this, query));
    }
}
