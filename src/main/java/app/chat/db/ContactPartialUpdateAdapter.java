package app.chat.db;

import app.chat.contact.ChatParticipant;

/**
 * Updates only uuid, name and avatar. All other columns keep their stored values.
 */
public final class ContactPartialUpdateAdapter extends I3.i_2 {
    public ContactPartialUpdateAdapter(I3.s_2 __db, int kind) {
        super(__db, kind);
    }

    @Override
    public String b() {
        return "UPDATE OR ABORT `chat_contacts` SET `uuid` = ?,`name` = ?,`avatar` = ? WHERE `uuid` = ?";
    }

    @Override
    public void d(M3.f_2 sqliteStatementPrepare, Object entity) {
        ChatParticipant chatParticipant = (ChatParticipant) entity;
        if (chatParticipant.getUuid() == null) {
            sqliteStatementPrepare.s0(1);
        } else {
            sqliteStatementPrepare.w(1, chatParticipant.getUuid());
        }
        if (chatParticipant.getName() == null) {
            sqliteStatementPrepare.s0(2);
        } else {
            sqliteStatementPrepare.w(2, chatParticipant.getName());
        }
        if (chatParticipant.getAvatarUrl() == null) {
            sqliteStatementPrepare.s0(3);
        } else {
            sqliteStatementPrepare.w(3, chatParticipant.getAvatarUrl());
        }
        // Parameter 4 is the WHERE uuid. A null uuid there matches no row.
        if (chatParticipant.getUuid() == null) {
            sqliteStatementPrepare.s0(4);
        } else {
            sqliteStatementPrepare.w(4, chatParticipant.getUuid());
        }
    }
}
