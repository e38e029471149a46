/*
 * Deletes every chat_group_members row whose chat_group_uuid is in the given list, using one
 * DELETE with a placeholder per entry. The entries are bound in list order and the statement runs
 * inside a transaction. The number of deleted rows is discarded and the caller gets Unit.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChatGroupMembersDeleteByGroupCallable implements Callable {
    public final List groupUuids;
    public final ChatDao repository;

    public ChatGroupMembersDeleteByGroupCallable(ChatDao repository, List groupUuids) {
        this.repository = repository;
        this.groupUuids = groupUuids;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        StringBuilder statement = new StringBuilder("DELETE FROM chat_group_members WHERE chat_group_uuid IN (");
        List groupUuids = this.groupUuids;
        // For three uuids the SQL becomes "DELETE FROM chat_group_members WHERE chat_group_uuid IN
        // (?,?,?)", and the placeholder count must equal the number of values bound below.
        StringUtil.appendPlaceholders(statement, groupUuids.size());
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        SupportSQLiteStatement compiled = repository.__db.compileStatement(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : (List<String>) groupUuids) {
            if (uuid == null) {
                // A NULL in an IN list compares as unknown, so a null entry matches no row.
                compiled.bindNull(index);
            } else {
                compiled.bindString(index, uuid);
            }
            index++;
        }
        database = repository.__db;
        database.beginTransaction();
        try {
            compiled.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
