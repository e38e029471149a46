/*
 * Rewrites the favourite flag of one user's contacts in a single UPDATE. Rows whose uuid is in the
 * given list become favourites and the user's other rows lose the flag. The SQL is built per call
 * with one placeholder per list entry, and the number of affected rows is returned as an Integer.
 */
package app.contacts;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavouriteUpdateQuery implements Callable {
    public final ContactDao2 database;
    public final String userUuid;
    public final List uuids;

    public FavouriteUpdateQuery(ContactDao2 contactDao2, List arrayList, String str) {
        this.database = contactDao2;
        this.uuids = arrayList;
        this.userUuid = str;
    }

    @Override
    public final Object call() {
        // With uuids ["a","b"] the SQL becomes UPDATE contacts SET favourite = uuid IN (?,?) WHERE
        // user_uuid = ?, which binds "a" at 1, "b" at 2 and the user uuid at 3.
        StringBuilder builder = new StringBuilder("UPDATE contacts SET favourite = uuid IN (");
        List list = this.uuids;
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") WHERE user_uuid = ");
        builder.append("?");
        final String sql = builder.toString();
        ContactDao2 contactDao2 = this.database;
        SupportSQLiteStatement statement = contactDao2.__db.compileStatement(sql);
        Iterator iterator = list.iterator();
        // SQLite parameters are 1-based, so the list binds from 1 and the user uuid goes to size +
        // 1, right after the last list entry; with an empty list it lands at 1.
        int index = 1;
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            if (str == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, str);
            }
            index++;
        }
        String str2 = this.userUuid;
        if (str2 == null) {
            statement.bindNull(size + 1);
        } else {
            statement.bindString(size + 1, str2);
        }
        RoomDatabase roomDatabase = contactDao2.__db;
        // The update commits only if setTransactionSuccessful is reached, and an exception ends
        // the transaction without it.
        roomDatabase.beginTransaction();
        try {
            Integer updated = statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return updated;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
