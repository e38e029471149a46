package app.chat.db;

import app.chat.contact.ChatContact;

/**
 * Binds a ChatContact into the eight placeholders of the insert, in the column order given in b().
 */
public final class ContactInsertionAdapter extends I3.i_2 {
    public ContactInsertionAdapter(I3.s_2 __db, int kind) {
        super(__db, kind);
    }

    @Override
    public String b() {
        // OR IGNORE skips a row that conflicts with an existing key and keeps the stored row as
        // is.
        return "INSERT OR IGNORE INTO `chat_contacts` (`uuid`,`user_uuid`,`name`,`avatar`,`active`,`internal`,`extension`,`user_name`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void d(M3.f_2 sqliteStatementPrepare, Object entity) {
        ChatContact chatContact = (ChatContact) entity;
        // Parameter indexes are 1-based and must stay in step with the column list above. Null
        // values are bound as SQL NULL.
        if (chatContact.getUuid() == null) {
            sqliteStatementPrepare.s0(1);
        } else {
            sqliteStatementPrepare.w(1, chatContact.getUuid());
        }
        if (chatContact.getUserUuid() == null) {
            sqliteStatementPrepare.s0(2);
        } else {
            sqliteStatementPrepare.w(2, chatContact.getUserUuid());
        }
        if (chatContact.getName() == null) {
            sqliteStatementPrepare.s0(3);
        } else {
            sqliteStatementPrepare.w(3, chatContact.getName());
        }
        if (chatContact.getNickname() == null) {
            sqliteStatementPrepare.s0(4);
        } else {
            sqliteStatementPrepare.w(4, chatContact.getNickname());
        }
        // Booleans are stored as integers: true is 1 and false is 0.
        sqliteStatementPrepare.O(5, chatContact.getIsBlocked() ? 1L : 0L);
        sqliteStatementPrepare.O(6, chatContact.getIsMuted() ? 1L : 0L);
        Integer unreadCount = chatContact.getUnreadCount();
        if (unreadCount == null) {
            sqliteStatementPrepare.s0(7);
        } else {
            sqliteStatementPrepare.O(7, unreadCount.intValue());
        }
        if (chatContact.getLastMessage() == null) {
            sqliteStatementPrepare.s0(8);
        } else {
            sqliteStatementPrepare.w(8, chatContact.getLastMessage());
        }
    }
}
