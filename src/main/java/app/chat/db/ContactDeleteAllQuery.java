package app.chat.db;

public final class ContactDeleteAllQuery extends I3.y_2 {
    public ContactDeleteAllQuery(I3.s_2 __db) {
        super(__db);
    }

    @Override
    public String b() {
        // There is no WHERE clause, so this removes every contact row for every user.
        return "DELETE FROM chat_contacts";
    }
}
