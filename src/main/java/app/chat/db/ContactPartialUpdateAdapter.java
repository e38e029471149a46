/*
 * Updates only the uuid, name and avatar columns of an existing chat_contacts row from a
 * ChatParticipant. The row is found by the same uuid, and every other column keeps its stored
 * value.
 */
package app.chat.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.chat.contact.ChatParticipant;

public final class ContactPartialUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ContactPartialUpdateAdapter(RoomDatabase __db, int kind) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception. Inside
        // partialUpdateAll, that also keeps the transaction from being marked successful.
        return "UPDATE OR ABORT `chat_contacts` SET `uuid` = ?,`name` = ?,`avatar` = ? WHERE `uuid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement sqliteStatementPrepare, Object entity) {
        // Slots 1 to 3 carry the new values, and slot 4 is the key in the WHERE clause.
        ChatParticipant chatParticipant = (ChatParticipant) entity;
        if (chatParticipant.getUuid() == null) {
            sqliteStatementPrepare.bindNull(1);
        } else {
            sqliteStatementPrepare.bindString(1, chatParticipant.getUuid());
        }
        if (chatParticipant.getName() == null) {
            sqliteStatementPrepare.bindNull(2);
        } else {
            sqliteStatementPrepare.bindString(2, chatParticipant.getName());
        }
        if (chatParticipant.getAvatarUrl() == null) {
            sqliteStatementPrepare.bindNull(3);
        } else {
            sqliteStatementPrepare.bindString(3, chatParticipant.getAvatarUrl());
        }
        // The key is bound from the same uuid as slot 1, so uuid is set to its own value. A null
        // uuid matches no row, because "= NULL" is never true.
        if (chatParticipant.getUuid() == null) {
            sqliteStatementPrepare.bindNull(4);
        } else {
            sqliteStatementPrepare.bindString(4, chatParticipant.getUuid());
        }
    }
}
