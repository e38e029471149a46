package app.chat.db;

import android.database.Cursor;

import I3.s_2;
import I3.w_2;
import K3.b_2;

import java.util.concurrent.Callable;

public final class ChatGroupIdQueryCallable implements Callable {
    public final w_2 query;
    public final ChatDao repository;

    public ChatGroupIdQueryCallable(ChatDao repository, w_2 query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() {
        s_2 db = repository.database;
        w_2 query = this.query;
        // The cursor and query are released in finally, so both happen whether the read returns a
        // value, returns null or throws.
        Cursor c = b_2.b(db, query, false);
        try {
            // First column of the first row, or null when there is none
            Long l;
            // isNull keeps a SQL NULL in the first column from being read as a number.
            if (c.moveToFirst() && !c.isNull(0)) {
                l = Long.valueOf(c.getLong(0));
            } else {
                l = null;
            }
            return l;
        } finally {
            c.close();
            query.d();
        }
    }
}
