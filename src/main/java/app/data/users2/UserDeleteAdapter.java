package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes by id alone; other entity fields are ignored, and an unknown id deletes nothing.
 */
public final class UserDeleteAdapter extends I3.i_2 {
    public UserDeleteAdapter(RoomDatabase database, int insertionType) {
        super(database, insertionType);
    }

    @Override
    public final String b() {
        return "DELETE FROM `users` WHERE `id` = ?";
    }

    @Override
    public final void d(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((UserAccount) entity).getId());
    }
}
