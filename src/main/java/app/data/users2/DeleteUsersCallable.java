/*
 * Deletes the users rows whose uuid is in the given set. It builds a DELETE with an IN list, binds
 * each uuid into it, runs it inside a database transaction and returns Unit.INSTANCE.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Callable;

public final class DeleteUsersCallable implements Callable {
    public final UserDao2 userDao;
    public final Collection uuids;

    public DeleteUsersCallable(UserDao2 userDao, Set uuids) {
        this.userDao = userDao;
        this.uuids = uuids;
    }

    @Override
    public final Object call() {
        StringBuilder builder = new StringBuilder("DELETE FROM users WHERE uuid IN (");
        Collection collection = this.uuids;
        // One placeholder per uuid
        StringUtil.appendPlaceholders(builder, collection.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.userDao.database.compileStatement(builder.toString());
        // SQLite bind positions start at 1. A set iterating as a, null, b fills "?,?,?" as 1=a,
        // 2=NULL, 3=b, so the values land in placeholder order.
        int i = 1;
        for (String str : (Collection<String>) collection) {
            if (str == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        RoomDatabase roomDatabase = this.userDao.database;
        // Only the execution sits inside the try; endTransaction() runs even if the delete throws.
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marking success before endTransaction() is what commits the delete. If
            // executeUpdateDelete() throws, this line is skipped and endTransaction() rolls the
            // delete back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
