/*
 * Writes a Reaction into chat_message_reactions, binding uuid, message uuid, contact uuid, content
 * and time into five placeholders in column order.
 */
package app.chat.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.message.Reaction;
import java.util.Date;

public final class MessageReactionUpsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete any row that clashes on a unique key and write this one
        // instead, so a reaction whose key is already stored is overwritten with these values.
        return "INSERT OR REPLACE INTO `chat_message_reactions` (`uuid`,`chat_message_uuid`,`chat_contact_uuid`,`content`,`time`) VALUES (?,?,?,?,?)";
    }

    public MessageReactionUpsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Any object that is not a Reaction makes this cast throw ClassCastException.
        Reaction reaction = (Reaction) obj;
        String str = reaction.reactionUuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = reaction.chatMessageUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = reaction.chatContactUuid;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        // content is stored as text, or NULL when absent.
        String str4 = reaction.content;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        Date date = reaction.time;
        // time is a Date, and getTime gives epoch milliseconds, for example 5000 for five seconds
        // after the epoch. A null date binds NULL.
        Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindLong(5, valueOf.longValue());
        }
    }
}
