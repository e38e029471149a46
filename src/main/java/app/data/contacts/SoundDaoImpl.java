/*
 * Implements the sound DAO on Room. Writes and deletes run as Callables through
 * CoroutinesRoom.execute with the transaction flag set, lookups run outside a transaction, and
 * observeSounds returns a Flow. The constructor builds the statement objects once, and every call
 * shares them through the fields. Select queries, by contrast, are acquired from Room's pool per
 * call and released by the Callable that reads them. The insert, update and delete Callables each
 * bracket their work in beginTransaction(), setTransactionSuccessful() and endTransaction(), so a
 * failure part way through commits nothing.
 */
package app.data.contacts;

import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import android.os.CancellationSignal;

import app.chat.db.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Each operation wraps its statements in a Callable and hands it, with the continuation, to the Room
 * helpers.
 */
public final class SoundDaoImpl implements SoundDao {
    public final RoomDatabase database;
    /**
     * A single compiled delete statement reused across calls; deleteAllForUser takes it with
     * acquire() and gives it back with release().
     */
    public final DeleteSoundsByUserUuidQuery deleteByUserQuery;
    public final SoundInsertionAdapter insertionAdapter;
    public final SoundUpdateAdapter updateAdapter;

    public SoundDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new SoundInsertionAdapter(__db, 1);
        this.updateAdapter = new SoundUpdateAdapter(__db, 0);
        this.deleteByUserQuery = new DeleteSoundsByUserUuidQuery(__db);
        new DeleteAllSoundsQuery(__db);
    }

    @Override
    public final Object insertSounds(List<Sound> sounds, Continuation<? super List<Long>> continuation) {
        // Each element of the returned list is the row id of one insert, in input order; a row
        // skipped by INSERT OR IGNORE yields -1.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RoomDatabase roomDatabase = SoundDaoImpl.this.database;
                roomDatabase.beginTransaction();
                List<Long> ids;
                try {
                    // All sounds are written between beginTransaction() and setTransactionSuccessful(). An exception skips setTransactionSuccessful() but still
                    // reaches endTransaction().
                    ids = SoundDaoImpl.this.insertionAdapter.insertAndReturnIdsList(sounds);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // ids is returned only after endTransaction() has run.
                return ids;
            }
        };
        // The true argument makes Room run the callable on its transaction executor; the call
        // suspends until the callable returns the ids or throws.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object updateSounds(ArrayList sounds, Continuation continuation) {
        // The result is the number of rows the update statements changed, boxed as an Integer.
        UpdateSoundsCallable updateSoundsCallable = new UpdateSoundsCallable(this, sounds);
        return CoroutinesRoom.execute(this.database, true, updateSoundsCallable, continuation);
    }

    @Override
    public final Object upsert(List sounds, Continuation continuation) {
        // withTransaction runs this block, so all its work shares one transaction that commits
        // only if the block completes without throwing.
        TaskDispatcher callable = new TaskDispatcher(3, this, sounds);
        return RoomDatabaseKt.withTransaction(this.database, callable, continuation);
    }

    @Override
    public final Object deleteByUuids(Set set, Continuation continuation) {
        // Because the uuids come as a set, each one appears only once among the bound IN values.
        DeleteSoundsByUuids soundsByUuids = new DeleteSoundsByUuids(this, set);
        return CoroutinesRoom.execute(this.database, true, soundsByUuids, continuation);
    }

    @Override
    public final Object deleteAllForUser(final String userUuid, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement deleteByUserQuery = SoundDaoImpl.this.deleteByUserQuery;
                RoomDatabase roomDatabase = SoundDaoImpl.this.database;
                SupportSQLiteStatement stmt = deleteByUserQuery.acquire();
                // A null userUuid binds NULL, and user_uuid = NULL is never true in SQL, so
                // nothing is deleted.
                if (userUuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, userUuid);
                }
                // The statement from acquire() is always handed back through release(stmt), also when beginTransaction(),
                // executeUpdateDelete(), setTransactionSuccessful() or endTransaction() throw.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    deleteByUserQuery.release(stmt);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object findSound(String userUuid, String uuid, Continuation continuation) {
        // The two placeholders stand for user_uuid and uuid, in that order, matching bind indexes
        // 1 and 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sounds WHERE user_uuid = ? AND uuid = ?", 2);
        // As in deleteAllForUser, a null userUuid matches no row, so the lookup yields null.
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        query.bindString(2, uuid);
        CancellationSignal signal = new CancellationSignal();
        FindSoundQuery findSoundQuery = new FindSoundQuery(this, query);
        // Runs outside a transaction; the Sound, or null, is delivered through the continuation.
        return CoroutinesRoom.execute(this.database, false, signal, findSoundQuery, continuation);
    }

    @Override
    public final Flow observeSounds(String userUuid) {
        // Rows come sorted by name; with a null userUuid nothing matches, so the flow emits empty
        // lists.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sounds WHERE user_uuid = ? ORDER BY name", 1);
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        // Room watches the listed tables: each committed change to sounds makes the flow rerun
        // ListSoundsByUserQuery and emit a fresh list.
        String[] tables = {"sounds"};
        ListSoundsByUserQuery listSoundsByUserQuery = new ListSoundsByUserQuery(this, query);
        return CoroutinesRoom.createFlow(this.database, false, tables, listSoundsByUserQuery);
    }
}
