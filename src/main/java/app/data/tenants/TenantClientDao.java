package app.data.tenants;

import I3.w_2;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import transaction.DaoTransactionBlock;
import util.StringBuilderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The tenants and clients DAO; every suspend write passes the given continuation straight through.
 */
public final class TenantClientDao implements TenantDao {
    public final RoomDatabase database;
    public final ClientInsertionAdapter clientInsertionAdapter;
    public final TenantInsertionAdapter tenantInsertionAdapter;
    public final DeleteTenantsByUserStatement tenantDeleteByUserStatement;
    public final DeleteClientsByTenantStatement clientDeleteByTenantStatement;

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
    public Object deleteClientsForTenant(String str, Yb.c_2 continuation) {
        return I3.f_2.b(this.database, new DeleteClientsForTenantCallable(this, str), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Object insertClients(List list, Yb.c_2 continuation) {
        return I3.f_2.b(this.database, new InsertClientsCallable(this, list), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public tc.Y_2 observeAllClients() {
        // The first argument to w_2.c equals the number of ? placeholders in each query here.
        w_2 query = w_2.c(0, "SELECT * FROM clients ORDER BY display_name");
        return I3.f_2.a(this.database, false, new String[]{"clients"}, new ListAllClientsCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public Object insertTenants(ArrayList list, DaoContinuation continuation) {
        return I3.f_2.b(this.database, new InsertTenantsCallable(this, list), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Object replaceClientsForTenant(String str, ArrayList list, Continuation continuation) {
        return I3.u_2.a(this.database, new DaoTransactionBlock(this, str, list, 2), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public Object setFavouriteTenants(final String str, final List<String> list, Continuation<? super Integer> continuation) {
        return I3.f_2.b(this.database, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() {
                // favourite becomes the result of the IN test, so listed tenants of this user get
                // 1 and all of the user's other tenants get 0.
                StringBuilder builder = StringBuilderUtil.newBuilder("UPDATE tenants SET favourite = uuid IN (");
                int size = list.size();
                K3.c_2.b(size, builder);
                builder.append(") WHERE user_uuid = ");
                builder.append("?");
                SupportSQLiteStatement statement = TenantClientDao.this.database.compileStatement(builder.toString());
                // Placeholders are 1-based and the list fills them first; with three uuids they
                // take 1 to 3.
                int i = 1;
                for (String str2 : list) {
                    if (str2 == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str2);
                    }
                    i++;
                }
                // The user uuid takes the slot after the list; with three uuids it is slot 4.
                int i2 = size + 1;
                String str3 = str;
                // A null user binds NULL, and user_uuid = NULL matches nothing, so the count
                // returned is 0.
                if (str3 == null) {
                    statement.bindNull(i2);
                } else {
                    statement.bindString(i2, str3);
                }
                TenantClientDao.this.database.beginTransaction();
                try {
                    // The number of tenant rows changed.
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
    public tc.Y_2 observeClientsForTenant(String str) {
        // LIKE, not =, so % and _ in the uuid act as wildcards and ASCII letters match regardless
        // of case.
        w_2 query = w_2.c(1, "SELECT * FROM clients WHERE tenant_uuid like ? ORDER BY display_name");
        if (str == null) {
            query.s0(1);
        } else {
            query.w(1, str);
        }
        return I3.f_2.a(this.database, false, new String[]{"clients"}, new ListClientsCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public Object deleteTenantsForUser(String str, DaoContinuation continuation) {
        return I3.f_2.b(this.database, new DeleteTenantsForUserCallable(this, str), continuation);
    }

    @Override // app.data.tenants.TenantDao
    public tc.Y_2 observeTenant(String str) {
        // Also LIKE, so wildcards in the uuid can match several rows, and FindTenantCallable then
        // keeps only the first.
        w_2 query = w_2.c(1, "SELECT * FROM tenants WHERE uuid like ?");
        query.w(1, str);
        return I3.f_2.a(this.database, false, new String[]{"tenants"}, new FindTenantCallable(this, query));
    }

    @Override // app.data.tenants.TenantDao
    public tc.Y_2 observeTenants(String str) {
        // Uses =, so a null user binds NULL and the list is always empty.
        w_2 query = w_2.c(1, "SELECT * FROM tenants WHERE user_uuid = ? ORDER BY name");
        if (str == null) {
            query.s0(1);
        } else {
            query.w(1, str);
        }
        return I3.f_2.a(this.database, false, new String[]{"tenants"}, new ListTenantsCallable(this, query));
    }
}
