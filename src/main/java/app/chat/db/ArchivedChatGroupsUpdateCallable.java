/*
 * Replaces the archived flag of one user's chat groups in a single UPDATE. Each chat_groups row of
 * that user gets is_archived set to whether its uuid is in the list, so listed groups become
 * archived and the user's other groups are cleared. One placeholder per list entry plus one for
 * the user are bound in that order, and the statement runs in a transaction that returns the
 * updated row count.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ArchivedChatGroupsUpdateCallable implements Callable {
    public final List uuids;
    public final String userUuid;
    public final ChatDao repository;

    public ArchivedChatGroupsUpdateCallable(ChatDao repository, String userUuid, ArrayList uuids) {
        this.repository = repository;
        this.uuids = uuids;
        this.userUuid = userUuid;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        StringBuilder statement = new StringBuilder("UPDATE chat_groups SET is_archived = uuid IN (");
        List uuids = this.uuids;
        int size = uuids.size();
        StringUtil.appendPlaceholders(statement, size);
        // With two uuids this yields "UPDATE chat_groups SET is_archived = uuid IN (?,?) WHERE
        // user_uuid = ?", so placeholders 1 and 2 take the list and 3 takes the user.
        String sql = statement.append(") WHERE user_uuid = ").append("?").toString();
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
        // The user uuid follows the list placeholders
        int i = size + 1;
        String str = userUuid;
        if (str == null) {
            compiled.bindNull(i);
        } else {
            compiled.bindString(i, str);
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
