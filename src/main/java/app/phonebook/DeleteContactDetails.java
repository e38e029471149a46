package app.phonebook;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteContactDetails implements Callable<Unit> {
    public final List uuids;
    public final PhoneBookDaoImpl database;

    /**
     * Creates an instance of the {@code DeleteContactDetails} with a database and uuids.
     *
     * @param database The input database.
     * @param uuids    The input uuids.
     */
    public DeleteContactDetails(PhoneBookDaoImpl database, List uuids) {
        this.database = database;
        this.uuids = uuids;
    }

    @Override
    public final Unit call() {
        final StringBuilder _stringBuilder;
        // The statement is built and bound before beginTransaction(), outside the beginTransaction()/endTransaction() bracket.
        _stringBuilder = new StringBuilder("DELETE FROM phone_book_contact_details WHERE contact_uuid in (");
        StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
        _stringBuilder.append(")");
        final String _sql;
        _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt;
        _stmt = database.__db.compileStatement(_sql);
        int _argIndex = 1;
        // The raw list is read as strings, so a non-String element throws ClassCastException here,
        // before beginTransaction() runs. Bind indexes start at 1, so three uuids bind to 1, 2 and 3.
        for (final String _item : (List<String>) uuids) {
            if (_item == null) {
                // A null element is bound through bindNull instead of bindString.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final RoomDatabase database = this.database.__db;
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
