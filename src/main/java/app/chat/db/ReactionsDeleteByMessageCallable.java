/*
 * Deletes every chat_message_reactions row whose chat_message_uuid appears in the given array,
 * using one DELETE with a placeholder per element, run inside a transaction. The deleted row count
 * is dropped and Unit is returned.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ReactionsDeleteByMessageCallable implements Callable {
    public final ChatDao repository;
    public final String[] messageUuids;

    public ReactionsDeleteByMessageCallable(ChatDao repository, String[] messageUuids) {
        this.repository = repository;
        this.messageUuids = messageUuids;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        StringBuilder statement = new StringBuilder("DELETE FROM chat_message_reactions WHERE chat_message_uuid IN (");
        String[] messageUuids = this.messageUuids;
        // For two message uuids the SQL becomes "DELETE FROM chat_message_reactions WHERE
        // chat_message_uuid IN (?,?)", and the placeholders are numbered from 1 in array order.
        StringUtil.appendPlaceholders(statement, messageUuids.length);
        statement.append(")");
        String sql = statement.toString();
        ChatDao repository = this.repository;
        SupportSQLiteStatement compiled = repository.__db.compileStatement(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : messageUuids) {
            if (uuid == null) {
                // NULL inside an IN list never equals a value, so a null element removes nothing.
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
