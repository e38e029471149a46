/*
 * Reads every row of a Room query into a list of ChatContact, one per row in cursor order; an
 * empty result gives an empty list, never null. No transaction is opened, and the query is
 * released only when the loader is finalized, so call() can run more than once.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.chat.contact.ChatContact;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListLoader implements Callable {
    public final ChatContactDaoImpl dao;
    public final RoomSQLiteQuery query;

    public UserListLoader(ChatContactDaoImpl chatContactDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = chatContactDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Runs only on garbage collection; call() leaves the query bound.
        this.query.release();
    }

    @Override
    public final Object call() {
        // No related rows are fetched, so this single query runs outside a transaction.
        Cursor cursorQuery = DBUtil.query(this.dao.__db, this.query, false);
        try {
            // A missing column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "avatar");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "active");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "internal");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extension");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "user_name");
            // Sized to the row count up front, so the list does not grow while it fills.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // active and internal are true for any nonzero value; extension stays a nullable
                // Integer so NULL is not read as 0.
                arrayList.add(new ChatContact(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3), cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4), cursorQuery.getInt(columnIndexOrThrow5) != 0, cursorQuery.getInt(columnIndexOrThrow6) != 0, cursorQuery.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow7)), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8)));
            }
            return arrayList;
        } finally {
            // The cursor is closed on every path, including a failure while building a contact.
            cursorQuery.close();
        }
    }
}
