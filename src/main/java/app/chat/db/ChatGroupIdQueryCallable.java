/*
 * Runs a prepared Room query and returns the first column of its first row as a Long, or null when
 * the result is empty or that column is NULL. The cursor is always closed and the query released
 * afterwards.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ChatGroupIdQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ChatDao repository;

    public ChatGroupIdQueryCallable(ChatDao repository, RoomSQLiteQuery query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase db = repository.__db;
        RoomSQLiteQuery query = this.query;
        Cursor c = DBUtil.query(db, query, false);
        try {
            // First column of the first row, or null when there is none
            Long l;
            if (c.moveToFirst() && !c.isNull(0)) {
                l = Long.valueOf(c.getLong(0));
            } else {
                l = null;
            }
            return l;
        } finally {
            c.close();
            // The query is released even when reading throws, so each instance serves a single
            // call.
            query.release();
        }
    }
}
