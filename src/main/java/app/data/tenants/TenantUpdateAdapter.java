/*
 * Binds one Tenant into Room's update statement, rewriting every column of the tenants row whose
 * id equals the entity's id. Parameters 1 to 6 follow the SET list and use the same encodings as
 * TenantInsertionAdapter.
 */
package app.data.tenants;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TenantUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TenantUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any other row whose unique values would collide with the updated
        // ones, so the update succeeds.
        return "UPDATE OR REPLACE `tenants` SET `id` = ?,`user_uuid` = ?,`uuid` = ?,`name` = ?,`prefix` = ?,`favourite` = ? WHERE `id` = ?";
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
        sqliteStatement.bindLong(6, tenant.favourite ? 1L : 0L);
        // The WHERE key is the same id as in SET, so the key itself never changes.
        sqliteStatement.bindLong(7, tenant.id);
    }
}
