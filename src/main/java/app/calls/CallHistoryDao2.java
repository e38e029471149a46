package app.calls;

import I3.s_2;
import I3.w_2;

import Sb.m_2;

import java.util.concurrent.Callable;

import tc.Y_2;

public final class CallHistoryDao2 implements CallHistoryDao {
    public final s_2 database;
    public final CallHistoryDeleteByUserQuery deleteByUserAdapter;
    public final CallHistoryInsertAdapter insertAdapter;

    public CallHistoryDao2(s_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new CallHistoryInsertAdapter(roomDatabase, 1);
        new CallHistoryDeleteAdapter(roomDatabase, 0);
        this.deleteByUserAdapter = new CallHistoryDeleteByUserQuery(roomDatabase);
        new CallHistoryDeleteAllQuery(roomDatabase);
    }

    @Override // app.calls.CallHistoryDao
    public final Y_2 observeCalls(String userUuid) {
        // Newest calls come first. The user uuid fills the single placeholder, and placeholder
        // indices start at 1.
        w_2 query = w_2.c(1, "SELECT * FROM call_history WHERE user_uuid = ? ORDER BY start DESC");
        query.w(1, userUuid);
        return I3.f_2.a(this.database, false, new String[]{"call_history"}, new CallHistoryQueryCallable(this, query));
    }

    @Override // app.calls.CallHistoryDao
    public final long insert(CallHistory callHistory) {
        // c and l bracket the insert. l sits in finally, so it runs even when the insert throws,
        // and q runs only after a successful insert.
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.j(callHistory);
            this.database.q();
            return rowId;
        } finally {
            this.database.l();
        }
    }

    @Override // app.calls.CallHistoryDao
    public final Object deleteCall(final String userUuid, Wb.d_2<? super m_2> continuation) {
        return I3.f_2.b(this.database, new Callable() {
            @Override
            public final Object call() {
                M3.f_2 statement = CallHistoryDao2.this.deleteByUserAdapter.a();
                String uuid = userUuid;
                // A null uuid is bound with s0. In SQL, user_uuid = NULL matches no row, so
                // nothing is deleted.
                if (uuid == null) {
                    statement.s0(1);
                } else {
                    statement.w(1, uuid);
                }
                m_2 unit;
                try {
                    CallHistoryDao2.this.database.c();
                    try {
                        statement.A();
                        CallHistoryDao2.this.database.q();
                        unit = m_2.a;
                    } finally {
                        CallHistoryDao2.this.database.l();
                    }
                } finally {
                    // The statement is handed back through c in an outer finally, so this also
                    // happens when the transaction code throws.
                    CallHistoryDao2.this.deleteByUserAdapter.c(statement);
                }
                return unit;
            }
        }, continuation);
    }
}
