/*
 * Writes a CallHistory entity as one call_history row. A row that conflicts on a unique key is
 * replaced instead of failing, and CallHistoryDao2.insert uses this adapter to get the new row id.
 */
package app.calls;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class CallHistoryInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `call_history` (`uuid`,`user_uuid`,`number`,`contact_name`,`sip_name`,`start`,`duration`,`type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Parameter indexes 1 to 8 follow the column order in createQuery, so adding or moving a
        // column means changing both together. The five text fields may be null and then bind as
        // NULL; start, duration and type are bound as longs.
        CallHistory callHistory = (CallHistory) entity;
        String uuid = callHistory.uuid;
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
        String userUuid = callHistory.userUuid;
        if (userUuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userUuid);
        }
        String number = callHistory.number;
        if (number == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, number);
        }
        String contactName = callHistory.contactName;
        if (contactName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, contactName);
        }
        String sipName = callHistory.sipName;
        if (sipName == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, sipName);
        }
        statement.bindLong(6, callHistory.start);
        statement.bindLong(7, callHistory.duration);
        statement.bindLong(8, callHistory.type);
    }

    public CallHistoryInsertAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
    }
}
