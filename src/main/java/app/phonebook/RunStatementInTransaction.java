package app.phonebook;

import java.util.concurrent.Callable;

/**
 * Runs the shared statement between c() and q()/l() and returns the constant Sb.m_2.a.
 */
public final class RunStatementInTransaction implements Callable<Sb.m_2> {
    public final PhoneBookDaoImpl database;

    /**
     * Creates an instance of the {@code RunStatementInTransaction} with a database.
     *
     * @param database The input database.
     */
    public RunStatementInTransaction(PhoneBookDaoImpl database) {
        this.database = database;
    }

    @Override
    public final Sb.m_2 call() {
        final PhoneBookDaoImpl database = this.database;
        final I3.y_2 sharedStatement = database.sharedStatement;
        final I3.s_2 roomDatabase = database.database;
        // The shared statement is acquired outside the transaction and handed back afterwards.
        final M3.f_2 statement = sharedStatement.a();
        final Sb.m_2 result;
        try {
            // q() is reached only when A() returns normally. The inner finally runs l() either
            // way, and the outer finally hands the statement back even if c() itself throws.
            roomDatabase.c();
            try {
                statement.A();
                roomDatabase.q();
                result = Sb.m_2.a;
            } finally {
                roomDatabase.l();
            }
        } finally {
            sharedStatement.c(statement);
        }
        return result;
    }
}
