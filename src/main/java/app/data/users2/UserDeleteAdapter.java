/*
 * Deletes the users row for a UserAccount by matching its id only. bind puts getId into the single
 * placeholder, so the uuid and every other field play no part in which row is removed.
 */
package app.data.users2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public UserDeleteAdapter(RoomDatabase database, int insertionType) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((UserAccount) entity).getId());
    }
}
