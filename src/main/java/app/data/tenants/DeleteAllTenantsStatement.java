/*
 * Holds Room's shared, reusable statement that deletes every row of the tenants table; it is
 * compiled once and handed out through acquire and release.
 */
package app.data.tenants;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllTenantsStatement extends SharedSQLiteStatement {
    public DeleteAllTenantsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM tenants";
    }
}
