/*
 * Supplies Room with a reusable, argument-free statement that deletes every row of chat_contacts.
 */
package app.chat.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
public final class ContactDeleteAllQuery extends SharedSQLiteStatement {
    public ContactDeleteAllQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM chat_contacts";
    }
}
