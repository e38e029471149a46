package app.chat.db;

import app.chat.contact.ChatContact;

/**
 * Binds a ChatContact for an update of all eight columns, matched by uuid.
 */
public final class ContactUpdateAdapter extends I3.i_2 {
    public ContactUpdateAdapter(I3.s_2 __db, int kind) {
        super(__db, kind);
    }

    @Override
    public String b() {
        // OR ABORT stops this statement on a constraint violation. The ninth placeholder is the
        // WHERE uuid.
        return "UPDATE OR ABORT `chat_contacts` SET `uuid` = ?,`user_uuid` = ?,`name` = ?,`avatar` = ?,`active` = ?,`internal` = ?,`extension` = ?,`user_name` = ? WHERE `uuid` = ?";
    }

    @Override
    public void d(M3.f_2 sqliteStatementPrepare, Object entity) {
        ChatContact chatContact = (ChatContact) entity;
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
        // true binds 1, false binds 0.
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
        // The WHERE value comes from the same getUuid as parameter 1, so the row key is unchanged.
        // A null uuid matches no row.
        if (chatContact.getUuid() == null) {
            sqliteStatementPrepare.s0(9);
        } else {
            sqliteStatementPrepare.w(9, chatContact.getUuid());
        }
    }
}
