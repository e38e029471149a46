/*
 * Holds Room's shared statement that deletes the clients whose tenant_uuid equals its one
 * parameter. DeleteClientsForTenantCallable acquires it, binds the uuid and runs it.
 */
package app.data.tenants;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteClientsByTenantStatement extends SharedSQLiteStatement {
    public DeleteClientsByTenantStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM clients WHERE tenant_uuid = ?";
    }
}
