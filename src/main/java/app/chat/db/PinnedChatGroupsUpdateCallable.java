/*
 * Rewrites the pinned flag of every chat_groups row in one UPDATE, across all users. is_pinned
 * becomes true for rows whose uuid is in the list and false for the rest. Each uuid is bound to
 * its own placeholder, and the statement runs in a transaction that returns how many rows it
 * touched.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PinnedChatGroupsUpdateCallable implements Callable {
    public final List uuids;
    public final ChatDao repository;

    public PinnedChatGroupsUpdateCallable(ChatDao repository, ArrayList uuids) {
        this.repository = repository;
        this.uuids = uuids;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        StringBuilder statement = new StringBuilder("UPDATE chat_groups SET is_pinned = uuid IN (");
        List uuids = this.uuids;
        // For three uuids the SQL is "UPDATE chat_groups SET is_pinned = uuid IN (?,?,?)". Lacking
        // a WHERE clause, it updates and counts every row in the table.
        StringUtil.appendPlaceholders(statement, uuids.size());
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        SupportSQLiteStatement compiled = repository.__db.compileStatement(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : (List<String>) uuids) {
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
            Integer result = compiled.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
