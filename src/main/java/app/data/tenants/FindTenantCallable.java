package app.data.tenants;

import I3.w_2;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads at most one Tenant from the query.
 */
public final class FindTenantCallable implements Callable {
    public final TenantClientDao dao;
    public final w_2 query;

    public FindTenantCallable(TenantClientDao tenantClientDao, w_2 roomSQLiteQuery) {
        this.dao = tenantClientDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Tenant tenant;
        Cursor cursor = K3.b_2.b(this.dao.database, this.query, false);
        try {
            int idIndex = K3.a_2.b(cursor, "id");
            int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
            int uuidIndex = K3.a_2.b(cursor, "uuid");
            int nameIndex = K3.a_2.b(cursor, "name");
            int prefixIndex = K3.a_2.b(cursor, "prefix");
            int favouriteIndex = K3.a_2.b(cursor, "favourite");
            // Only the first row is read and any others are ignored; zero rows return null.
            if (cursor.moveToFirst()) {
                tenant = new Tenant(cursor.getInt(idIndex), cursor.getInt(prefixIndex), cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex), cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(favouriteIndex) != 0);
            } else {
                tenant = null;
            }
            return tenant;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Tied to garbage collection, not to call(), so the bound query survives repeated calls.
        this.query.d();
    }
}
