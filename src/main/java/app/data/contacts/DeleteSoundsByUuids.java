/*
 * Deletes the sounds rows whose uuid is in a given set, as one Callable that
 * SoundDaoImpl.deleteByUuids hands to Room's coroutine executor. call() builds the SQL with one
 * placeholder per element, binds the elements in iteration order, runs the delete inside a
 * transaction and returns Unit.
 */
package app.data.contacts;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;

import kotlin.Unit;


import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

public final class DeleteSoundsByUuids implements Callable {
    public final SoundDaoImpl dao;

    public final Collection uuids;

    public DeleteSoundsByUuids(SoundDaoImpl soundDaoImpl, Set set) {
        this.dao = soundDaoImpl;
        this.uuids = set;
    }

    @Override
    public final Object call() {
        // With three uuids the finished SQL is DELETE FROM sounds WHERE uuid IN (?,?,?), and the
        // loop binds them at indexes 1, 2 and 3.
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM sounds WHERE uuid IN (");
        Collection collection = this.uuids;
        // one "?" placeholder per uuid
        StringUtil.appendPlaceholders(stringBuilder, collection.size());
        String sql = stringBuilder.append(")").toString();
        SoundDaoImpl soundDaoImpl = this.dao;
        SupportSQLiteStatement stmt = soundDaoImpl.database.compileStatement(sql);
        // SQLite bind indexes start at 1, so when the loop ends the number of bound values equals
        // collection.size().
        int _argIndex = 1;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            String arg = (String) it.next();
            if (arg == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, arg);
            }
            _argIndex++;
        }
        RoomDatabase roomDatabase = soundDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if executeUpdateDelete() returns without throwing, while endTransaction() runs either way.
            stmt.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
