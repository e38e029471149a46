/*
 * Reads a single tenant for the flow built by TenantClientDao.observeTenant, which reruns call
 * whenever the tenants table changes. Each run queries with the prepared RoomSQLiteQuery and maps
 * the first row to a Tenant, or yields null when there is none. The cursor is closed in finally.
 */
package app.data.tenants;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FindTenantCallable implements Callable {
    public final TenantClientDao dao;
    public final RoomSQLiteQuery query;

    public FindTenantCallable(TenantClientDao tenantClientDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = tenantClientDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Tenant tenant;
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // Columns are found by name, so the SELECT * column order does not matter; a missing
            // column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            if (cursor.moveToFirst()) {
                // The Tenant constructor takes id and prefix first, then the three strings, then
                // favourite, which is not the table's column order. Any non-zero favourite reads
                // as true.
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
        // The query is reused on every rerun, so it is returned to Room's pool only when this
        // callable is finalized.
        this.query.release();
    }
}
