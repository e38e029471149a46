/*
 * Runs a bound call_history query and turns each cursor row into a CallHistory.
 * CallHistoryDao2.observeCalls hands it to a Room flow, which may call it again after every table
 * change.
 */
package app.calls;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CallHistoryQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final CallHistoryDao2 dao;

    public CallHistoryQueryCallable(CallHistoryDao2 callHistoryDao2, RoomSQLiteQuery roomQuery) {
        this.dao = callHistoryDao2;
        this.query = roomQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws before any row is read.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int contactNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
            int sipNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sip_name");
            int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // The list is presized to the row count; with no rows the result is an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns turn SQL NULL into null; start is read as a long, duration and type
                // as ints.
                arrayList.add(new CallHistory(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex), cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex), cursor.isNull(contactNameIndex) ? null : cursor.getString(contactNameIndex), cursor.isNull(sipNameIndex) ? null : cursor.getString(sipNameIndex), cursor.getLong(startIndex), cursor.getInt(durationIndex), cursor.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
