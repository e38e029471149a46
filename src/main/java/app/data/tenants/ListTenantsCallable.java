package app.data.tenants;

import I3.w_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every row of the query to a Tenant.
 */
public final class ListTenantsCallable implements Callable {
    public final TenantClientDao dao;
    public final w_2 query;

    public ListTenantsCallable(TenantClientDao tenantClientDao, w_2 roomSQLiteQuery) {
        this.dao = tenantClientDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = K3.b_2.b(this.dao.database, this.query, false);
        try {
            int idIndex = K3.a_2.b(cursor, "id");
            int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
            int uuidIndex = K3.a_2.b(cursor, "uuid");
            int nameIndex = K3.a_2.b(cursor, "name");
            int prefixIndex = K3.a_2.b(cursor, "prefix");
            int favouriteIndex = K3.a_2.b(cursor, "favourite");
            // Sized to the row count; zero rows give an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns turn SQL NULL into null, and favourite reads true for any nonzero
                // integer.
                arrayList.add(new Tenant(cursor.getInt(idIndex), cursor.getInt(prefixIndex), cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex), cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(favouriteIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released on garbage collection rather than in call(), so every call reuses
        // the same bound query.
        this.query.d();
    }
}
