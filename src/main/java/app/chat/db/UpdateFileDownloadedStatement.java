/*
 * Holds a shared, reusable UPDATE that sets the downloaded value of chat_message_files rows
 * matched by uuid. The caller binds the new value first and the file uuid second.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFileDownloadedStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE chat_message_files SET downloaded = ? WHERE uuid = ?";
    }

    public UpdateFileDownloadedStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
