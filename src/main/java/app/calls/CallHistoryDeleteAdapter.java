/*
 * Builds the statement that deletes one call_history row matched by its uuid column. bind takes
 * the uuid from a CallHistory entity and binds NULL when it is missing, which matches no row.
 */
package app.calls;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class CallHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `call_history` WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        String uuid = ((CallHistory) entity).uuid;
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
    }

    public CallHistoryDeleteAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
    }
}
