/*
 * Updates the uuid, user_uuid, type and name columns of one chat_groups row from a ChatRequest,
 * finding the row by the request's uuid. Every other column of that row keeps its current value.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatRequest;

public final class ChatGroupNameUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint clash fail the statement and undo its change, raising an
        // error to the caller. This differs from the IGNORE form used by the full update.
        return "UPDATE OR ABORT `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ? WHERE `uuid` = ?";
    }

    public ChatGroupNameUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Any object that is not a ChatRequest makes this cast throw ClassCastException.
        ChatRequest chatRequest = (ChatRequest) obj;
        String str = chatRequest.uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = chatRequest.userUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = chatRequest.type;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        // The label field supplies the name column, as in the matching insert.
        String str4 = chatRequest.label;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        // The uuid again, for the WHERE clause.
        String str5 = chatRequest.uuid;
        if (str5 == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, str5);
        }
    }
}
