/*
 * Binds one Tenant into Room's insert statement for the tenants table. It fills the six parameters
 * in column order, with null strings as NULL and favourite as 1 or 0. TenantClientDao keeps one
 * instance.
 */
package app.data.tenants;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TenantInsertionAdapter extends EntityInsertionAdapter {
    public TenantInsertionAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // A row that breaks a constraint is skipped instead of failing, and nullif stores an id of
        // 0 as NULL.
        return "INSERT OR IGNORE INTO `tenants` (`id`,`user_uuid`,`uuid`,`name`,`prefix`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object o) {
        Tenant tenant = (Tenant) o;
        sqliteStatement.bindLong(1, tenant.id);
        if (tenant.userUuid == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, tenant.userUuid);
        }
        if (tenant.uuid == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, tenant.uuid);
        }
        if (tenant.name == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, tenant.name);
        }
        sqliteStatement.bindLong(5, tenant.prefix);
        // ListTenantsCallable reads any non-zero value back as true.
        sqliteStatement.bindLong(6, tenant.favourite ? 1L : 0L);
    }
}
