package app.contacts;

import java.util.concurrent.Callable;

public final class UpdateStatementTask implements Callable {
    public final ContactDao2 database;
    public final String value;

    public UpdateStatementTask(ContactDao2 database, String value) {
        this.database = database;
        this.value = value;
    }

    @Override
    public final Object call() {
        ContactDao2 contactDao = this.database;
        I3.y_2 sharedSQLiteStatement = contactDao.deleteByUserStatement;
        I3.s_2 roomDatabase = contactDao.database;
        M3.f_2 statement = sharedSQLiteStatement.a();
        String str = this.value;
        if (str == null) {
            statement.s0(1);
        } else {
            statement.w(1, str);
        }
        try {
            roomDatabase.c();
            try {
                statement.A();
                roomDatabase.q();
                return Sb.m_2.a;
            } finally {
                roomDatabase.l();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }
}
