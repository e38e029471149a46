/*
 * Deletes chat_groups rows, not member rows, that belong to one user and whose uuid is in the
 * given collection. It uses a single statement run in a transaction and returns Unit. The
 * collection is bound in iteration order, which does not change the result of an IN test.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ChatGroupMembersDeleteByUserCallable implements Callable {
    public final Collection uuids;
    public final ChatDao repository;
    public final String userUuid;

    public ChatGroupMembersDeleteByUserCallable(ChatDao repository, String userUuid, Collection uuids) {
        this.repository = repository;
        this.uuids = uuids;
        this.userUuid = userUuid;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        StringBuilder statement = new StringBuilder("DELETE FROM chat_groups WHERE user_uuid = ? and uuid IN (");
        Collection uuids = this.uuids;
        // For user "u" and two uuids the SQL is "DELETE FROM chat_groups WHERE user_uuid = ? and
        // uuid IN (?,?)", binding u at 1 and the uuids at 2 and 3.
        StringUtil.appendPlaceholders(statement, uuids.size());
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        SupportSQLiteStatement compiled = repository.__db.compileStatement(sql);
        // The user uuid takes the first placeholder, the uuids follow
        String str = userUuid;
        // A null user uuid binds NULL, and user_uuid = NULL is never true, so no row is deleted.
        if (str == null) {
            compiled.bindNull(1);
        } else {
            compiled.bindString(1, str);
        }
        int index = 2;
        for (String uuid : (Collection<String>) uuids) {
            if (uuid == null) {
                compiled.bindNull(index);
            } else {
                compiled.bindString(index, uuid);
            }
            index++;
        }
        database = repository.__db;
        database.beginTransaction();
        try {
            // The value from executeUpdateDelete() is discarded, and callers always get Unit.INSTANCE.
            compiled.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
