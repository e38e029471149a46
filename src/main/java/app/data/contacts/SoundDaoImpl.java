package app.data.contacts;

import I3.s_2;
import I3.u_2;
import I3.w_2;
import I3.y_2;

import Sb.m_2;

import android.os.CancellationSignal;

import app.chat.db.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import tc.Y_2;

/**
 * Each operation wraps its statements in a Callable and hands it, with the continuation, to the I3
 * helpers.
 */
public final class SoundDaoImpl implements SoundDao {
    public final s_2 database;
    public final DeleteSoundsByUserUuidQuery deleteByUserQuery;
    public final SoundInsertionAdapter insertionAdapter;
    public final SoundUpdateAdapter updateAdapter;

    /**
     * The adapters and the per-user delete statement are built once here and reused by every call.
     */
    public SoundDaoImpl(s_2 __db) {
        this.database = __db;
        this.insertionAdapter = new SoundInsertionAdapter(__db, 1);
        this.updateAdapter = new SoundUpdateAdapter(__db, 0);
        this.deleteByUserQuery = new DeleteSoundsByUserUuidQuery(__db);
        new DeleteAllSoundsQuery(__db);
    }

    @Override
    public final Object insertSounds(List<Sound> sounds, Wb.d_2<? super List<Long>> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                s_2 roomDatabase = SoundDaoImpl.this.database;
                roomDatabase.c();
                Ub.b_2 ids;
                try {
                    // All sounds are written between c() and q(). An exception skips q() but still
                    // reaches l().
                    ids = SoundDaoImpl.this.insertionAdapter.l(sounds);
                    roomDatabase.q();
                } finally {
                    roomDatabase.l();
                }
                // ids is returned only after l() has run.
                return ids;
            }
        };
        return I3.f_2.b(this.database, callable, continuation);
    }

    @Override
    public final Object updateSounds(ArrayList sounds, UpsertContinuation continuation) {
        UpdateSoundsCallable updateSoundsCallable = new UpdateSoundsCallable(this, sounds);
        return I3.f_2.b(this.database, updateSoundsCallable, continuation);
    }

    @Override
    public final Object deleteSounds(ArrayList sounds, Wb.d_2 continuation) {
        TaskDispatcher callable = new TaskDispatcher(3, this, sounds);
        return u_2.a(this.database, callable, continuation);
    }

    @Override
    public final Object deleteByUuids(Set set, Wb.d_2 continuation) {
        DeleteSoundsByUuids soundsByUuids = new DeleteSoundsByUuids(this, set);
        return I3.f_2.b(this.database, soundsByUuids, continuation);
    }

    @Override
    public final Object deleteAllForUser(final String userUuid, Wb.d_2<? super m_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                y_2 deleteByUserQuery = SoundDaoImpl.this.deleteByUserQuery;
                s_2 roomDatabase = SoundDaoImpl.this.database;
                M3.f_2 stmt = deleteByUserQuery.a();
                // A null userUuid binds NULL, and user_uuid = NULL is never true in SQL, so no row
                // is deleted.
                if (userUuid == null) {
                    stmt.s0(1);
                } else {
                    stmt.w(1, userUuid);
                }
                // The statement from a() is always handed back through c(stmt), also when c(),
                // A(), q() or l() throw.
                try {
                    roomDatabase.c();
                    try {
                        stmt.A();
                        roomDatabase.q();
                        return m_2.a;
                    } finally {
                        roomDatabase.l();
                    }
                } finally {
                    deleteByUserQuery.c(stmt);
                }
            }
        };
        return I3.f_2.b(this.database, callable, continuation);
    }

    @Override
    public final Object findSound(String userUuid, String uuid, FindSoundContinuation continuation) {
        // Two arguments are bound: 1 is userUuid and 2 is uuid.
        w_2 query = w_2.c(2, "SELECT * FROM sounds WHERE user_uuid = ? AND uuid = ?");
        // A null userUuid binds NULL, which matches no row, so the lookup then returns null.
        if (userUuid == null) {
            query.s0(1);
        } else {
            query.w(1, userUuid);
        }
        query.w(2, uuid);
        // A fresh signal is created per call, so cancelling one lookup leaves others untouched.
        CancellationSignal signal = new CancellationSignal();
        FindSoundQuery findSoundQuery = new FindSoundQuery(this, query);
        return I3.f_2.c(this.database, false, signal, findSoundQuery, continuation);
    }

    @Override
    public final Y_2 observeSounds(String userUuid) {
        // Rows come back ordered by name. A null userUuid matches no rows, so every result is then
        // an empty list.
        w_2 query = w_2.c(1, "SELECT * FROM sounds WHERE user_uuid = ? ORDER BY name");
        if (userUuid == null) {
            query.s0(1);
        } else {
            query.w(1, userUuid);
        }
        String[] tables = {"sounds"};
        // The query is not released here; ListSoundsByUserQuery releases it in finalize().
        ListSoundsByUserQuery listSoundsByUserQuery = new ListSoundsByUserQuery(this, query);
        return I3.f_2.a(this.database, false, tables, listSoundsByUserQuery);
    }
}
