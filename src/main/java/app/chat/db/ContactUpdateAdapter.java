/*
 * Overwrites all eight columns of a chat_contacts row from a ChatContact and finds the row by its
 * uuid. Slots 1 to 8 are bound exactly as ContactInsertionAdapter binds them, and slot 9 holds the
 * WHERE key. Conflicts use OR ABORT, so a constraint violation throws instead of being skipped.
 */
package app.chat.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.chat.contact.ChatContact;

public final class ContactUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ContactUpdateAdapter(RoomDatabase __db, int kind) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // OR ABORT rolls back just this statement on a constraint violation and raises an error to
        // the caller.
        return "UPDATE OR ABORT `chat_contacts` SET `uuid` = ?,`user_uuid` = ?,`name` = ?,`avatar` = ?,`active` = ?,`internal` = ?,`extension` = ?,`user_name` = ? WHERE `uuid` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement sqliteStatementPrepare, Object entity) {
        ChatContact chatContact = (ChatContact) entity;
        // Null string getters bind SQL NULL; otherwise the value is bound as text in the slot
        // order of createQuery().
        if (chatContact.getUuid() == null) {
            sqliteStatementPrepare.bindNull(1);
        } else {
            sqliteStatementPrepare.bindString(1, chatContact.getUuid());
        }
        if (chatContact.getUserUuid() == null) {
            sqliteStatementPrepare.bindNull(2);
        } else {
            sqliteStatementPrepare.bindString(2, chatContact.getUserUuid());
        }
        if (chatContact.getName() == null) {
            sqliteStatementPrepare.bindNull(3);
        } else {
            sqliteStatementPrepare.bindString(3, chatContact.getName());
        }
        if (chatContact.getNickname() == null) {
            sqliteStatementPrepare.bindNull(4);
        } else {
            sqliteStatementPrepare.bindString(4, chatContact.getNickname());
        }
        // Stored as 1 or 0: isBlocked fills active and isMuted fills internal.
        sqliteStatementPrepare.bindLong(5, chatContact.isBlocked() ? 1L : 0L);
        sqliteStatementPrepare.bindLong(6, chatContact.isMuted() ? 1L : 0L);
        // A null count is stored as NULL; otherwise it is bound as a long.
        Integer unreadCount = chatContact.getUnreadCount();
        if (unreadCount == null) {
            sqliteStatementPrepare.bindNull(7);
        } else {
            sqliteStatementPrepare.bindLong(7, unreadCount.intValue());
        }
        if (chatContact.getLastMessage() == null) {
            sqliteStatementPrepare.bindNull(8);
        } else {
            sqliteStatementPrepare.bindString(8, chatContact.getLastMessage());
        }
        // The WHERE key repeats the uuid from slot 1, so the row keeps its key. A null uuid
        // updates no row.
        if (chatContact.getUuid() == null) {
            sqliteStatementPrepare.bindNull(9);
        } else {
            sqliteStatementPrepare.bindString(9, chatContact.getUuid());
        }
    }
}
