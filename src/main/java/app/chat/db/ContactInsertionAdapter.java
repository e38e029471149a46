/*
 * Turns ChatContact objects into chat_contacts rows for Room's batch insert. INSERT OR IGNORE
 * skips a row that would break a table constraint, keeps the stored row, and carries on with the
 * rest.
 */
package app.chat.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.chat.contact.ChatContact;

/**
 * Binds a ChatContact into the eight placeholders of the insert, in the column order given in createQuery().
 */
public final class ContactInsertionAdapter extends EntityInsertionAdapter {
    public ContactInsertionAdapter(RoomDatabase __db, int kind) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // OR IGNORE leaves any existing conflicting row unchanged and raises no error.
        return "INSERT OR IGNORE INTO `chat_contacts` (`uuid`,`user_uuid`,`name`,`avatar`,`active`,`internal`,`extension`,`user_name`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement sqliteStatementPrepare, Object entity) {
        ChatContact chatContact = (ChatContact) entity;
        // Positions are 1-based. Each nullable string getter binds SQL NULL when it returns null,
        // and its value otherwise.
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
        // Slots follow the column list in createQuery(): slot 4 is avatar, slot 7 is extension and
        // slot 8 is user_name.
        if (chatContact.getNickname() == null) {
            sqliteStatementPrepare.bindNull(4);
        } else {
            sqliteStatementPrepare.bindString(4, chatContact.getNickname());
        }
        // Booleans are stored as integers: isBlocked goes into active and isMuted into internal.
        // For example, a blocked, unmuted contact gives active=1 and internal=0.
        sqliteStatementPrepare.bindLong(5, chatContact.isBlocked() ? 1L : 0L);
        sqliteStatementPrepare.bindLong(6, chatContact.isMuted() ? 1L : 0L);
        // The boxed count lets a missing value be stored as NULL instead of 0.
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
    }
}
