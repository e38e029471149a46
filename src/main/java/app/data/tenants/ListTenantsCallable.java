/*
 * Maps every row of a tenants query to a Tenant for the flows from TenantClientDao.searchTenants
 * and observeTenants, which rerun call when the tenants table changes. Column positions are
 * resolved by name once per run. Rows are read in cursor order, so the SQL's ORDER BY holds. The
 * cursor is closed in finally, and no rows gives an empty list.
 */
package app.data.tenants;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListTenantsCallable implements Callable {
    public final TenantClientDao dao;
    public final RoomSQLiteQuery query;

    public ListTenantsCallable(TenantClientDao tenantClientDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = tenantClientDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Uses the same mapping as FindTenantCallable: id and prefix come first, then
                // user_uuid, uuid and name with NULL kept as null. favourite is true for any
                // non-zero value.
                arrayList.add(new Tenant(cursor.getInt(idIndex), cursor.getInt(prefixIndex), cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex), cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(favouriteIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
