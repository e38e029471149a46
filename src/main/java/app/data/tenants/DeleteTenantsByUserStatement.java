/*
 * Holds Room's shared statement that deletes the tenants whose user_uuid equals its one parameter;
 * DeleteTenantsForUserCallable binds and runs it.
 */
package app.data.tenants;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTenantsByUserStatement extends SharedSQLiteStatement {
    public DeleteTenantsByUserStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM tenants WHERE user_uuid = ?";
    }
}
