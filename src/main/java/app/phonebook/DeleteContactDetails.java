package app.phonebook;

import app.util.StringBuilderUtil;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteContactDetails implements Callable<Sb.m_2> {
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
    public final Sb.m_2 call() {
        final StringBuilder _stringBuilder;
        // The statement is built and bound before c(), outside the c()/l() bracket.
        _stringBuilder = StringBuilderUtil.create("DELETE FROM phone_book_contact_details WHERE contact_uuid in (");
        K3.c_2.b(uuids.size(), _stringBuilder);
        _stringBuilder.append(")");
        final String _sql;
        _sql = _stringBuilder.toString();
        final M3.f_2 _stmt;
        _stmt = database.database.e(_sql);
        int _argIndex = 1;
        // The raw list is read as strings, so a non-String element throws ClassCastException here,
        // before c() runs. Bind indexes start at 1, so three uuids bind to 1, 2 and 3.
        for (final String _item : (List<String>) uuids) {
            if (_item == null) {
                // A null element is bound through s0 instead of w.
                _stmt.s0(_argIndex);
            } else {
                _stmt.w(_argIndex, _item);
            }
            _argIndex++;
        }
        final I3.s_2 database = this.database.database;
        database.c();
        try {
            _stmt.A();
            database.q();
            return Sb.m_2.a;
        } finally {
            database.l();
        }
    }
}
