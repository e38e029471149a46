package app.calls;

import I3.w_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CallHistoryQueryCallable implements Callable {
    public final w_2 query;
    public final CallHistoryDao2 dao;

    public CallHistoryQueryCallable(CallHistoryDao2 callHistoryDao2, w_2 roomQuery) {
        this.dao = callHistoryDao2;
        this.query = roomQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = K3.b_2.b(this.dao.database, this.query, false);
        try {
            // Column indices are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter.
            int uuidIndex = K3.a_2.b(cursor, "uuid");
            int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
            int numberIndex = K3.a_2.b(cursor, "number");
            int contactNameIndex = K3.a_2.b(cursor, "contact_name");
            int sipNameIndex = K3.a_2.b(cursor, "sip_name");
            int startIndex = K3.a_2.b(cursor, "start");
            int durationIndex = K3.a_2.b(cursor, "duration");
            int typeIndex = K3.a_2.b(cursor, "type");
            // An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The text columns are null-checked. start, duration and type are read without a
                // check.
                arrayList.add(new CallHistory(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex), cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex), cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex), cursor.isNull(sipNameIndex) ? null : cursor.getString(sipNameIndex), cursor.getLong(startIndex), cursor.getInt(durationIndex), cursor.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed even if building a row throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.d();
    }
}
