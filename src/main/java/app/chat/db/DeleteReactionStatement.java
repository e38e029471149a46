/*
 * Holds a shared, reusable DELETE that removes chat_message_reactions rows by uuid. The caller
 * binds the uuid as parameter 1 before running it.
 */
package app.chat.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteReactionStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM chat_message_reactions WHERE uuid = ?";
    }

    public DeleteReactionStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
