/*
 * Deletes a stored chat message by its uuid: Room binds each entity's uuid to the query's single
 * placeholder, and handle returns the rows removed.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.message.ChatMessage;

public final class ChatMessageDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `chat_messages` WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity must be a ChatMessage, or this cast throws ClassCastException.
        statement.bindString(1, ((ChatMessage) entity).uuid);
    }

    public ChatMessageDeleteAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
    }
}
