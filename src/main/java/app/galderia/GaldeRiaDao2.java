/*
 * Reads bind their arguments into a RoomSQLiteQuery and then either run once through
 * CoroutinesRoom.execute or become flows through CoroutinesRoom.createFlow, which rerun when the
 * listed tables change. Fixed-SQL deletes reuse the shared statements held in the fields, and
 * inserts and updates go through the adapters. IN-list SQL is compiled per call because its
 * placeholder count varies. The only state shared with the callables is the database and these
 * final fields, all set once in the constructor.
 */
package app.galderia;


import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.db.ChatStoreValueDispatchFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;


/**
 * Room-backed implementation of GaldeRiaDao over hunt_groups and hunt_group_users. Each write
 * runs through a callable handed to the database and gets its own transaction.
 */
public final class GaldeRiaDao2 implements GaldeRiaDao {
    /**
     * Shared with every callable, which reaches it through the dao reference to open transactions
     * and run queries.
     */
    public final RoomDatabase __db;
    /**
     * Insert adapters for groups and group users, built once and reused for each insert. Their SQL
     * skips rows that conflict.
     */
    public final GroupInsertAdapter __insertAdapterOfGaldeRia;
    public final GroupUserInsertAdapter __insertAdapterOfGaldeRiaUser;
    /**
     * Updates match on id and, through OR REPLACE, may remove another row that clashes on a unique
     * column.
     */
    public final GroupUpdateAdapter __updateAdapterOfGaldeRia;
    /**
     * Acquire and release pairs on these shared statements let repeated deletes reuse one compiled
     * statement instead of compiling it each time.
     */
    public final GroupDeleteByUserStatement __deleteGroupsByUserStatement;
    public final GroupUserDeleteByUserStatement __deleteGroupUsersByUserStatement;

    public GaldeRiaDao2(RoomDatabase database) {
        __db = database;
        __insertAdapterOfGaldeRia = new GroupInsertAdapter(database, 1);
        __insertAdapterOfGaldeRiaUser = new GroupUserInsertAdapter(database, 1);
        __updateAdapterOfGaldeRia = new GroupUpdateAdapter(database, 0);
        __deleteGroupsByUserStatement = new GroupDeleteByUserStatement(database);
        new GroupDeleteAllStatement(database);
        __deleteGroupUsersByUserStatement = new GroupUserDeleteByUserStatement(database);
    }

    /**
     * Observes the groups of an account, ordered by name.
     */
    @Override
    public final Flow observeByUserUuid(String userUuid) {
        // The returned flow reruns FetchGroupsCallable whenever hunt_groups is invalidated, so the
        // bound query must outlive a single run. The callable keeps it until finalize.
        var statement = RoomSQLiteQuery.acquire("SELECT * FROM hunt_groups WHERE user_uuid = ? ORDER BY name", 1);
        if (userUuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userUuid);
        }
        String[] tables = {"hunt_groups"};
        FetchGroupsCallable callable = new FetchGroupsCallable(this, statement);
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    @Override
    public final Object upsert(List list, Continuation continuation) {
        ChatStoreValueDispatchFunction block = new ChatStoreValueDispatchFunction(this, 1, list);
        // withTransaction runs the whole block in one transaction, so all of its writes commit or
        // roll back together.
        return RoomDatabaseKt.withTransaction(__db, block, continuation);
    }

    @Override
    public final Object deleteByUuids(Set uuids, Continuation continuation) {
        DeleteGroupsCallable callable = new DeleteGroupsCallable(this, uuids);
        // Room suspends the caller until the callable has run, then resumes it with the callable's
        // result.
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object deleteByUserUuid(final String userUuid, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement shared = __deleteGroupsByUserStatement;
                // The shared statement is acquired before binding and released in the outer
                // finally, so it goes back for reuse even when the delete throws.
                SupportSQLiteStatement _stmt = shared.acquire();
                var _argIndex = 1;
                if (userUuid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userUuid);
                }
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        // Without setTransactionSuccessful before endTransaction, the delete would
                        // be rolled back.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    shared.release(_stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object insertAll(final List<GaldeRia> groups, Continuation<? super List<Long>> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                List<Long> result;
                try {
                    // Returns one row id per group, in list order. The adapter's INSERT OR IGNORE
                    // skips conflicting rows instead of aborting the batch.
                    result = __insertAdapterOfGaldeRia.insertAndReturnIdsList((List) groups);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object findGroup(String userUuid, String uuid, Continuation continuation) {
        var statement = RoomSQLiteQuery.acquire("SELECT * FROM hunt_groups WHERE user_uuid = ? AND uuid = ?", 2);
        if (userUuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userUuid);
        }
        if (uuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, uuid);
        }
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal signal = new CancellationSignal();
        FetchGroupCallable callable = new FetchGroupCallable(this, statement);
        // false makes this a plain read with no transaction. FetchGroupCallable releases the
        // statement after this single run.
        return CoroutinesRoom.execute(__db, false, signal, callable, continuation);
    }

    @Override
    public final Object insertUsers(ArrayList users, Continuation continuation) {
        InsertGroupUsersCallable callable = new InsertGroupUsersCallable(this, users);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Marks exactly the groups whose uuid is in the given list as favourite.
     *
     * @param userUuid of the account.
     * @param favourites uuids of the favourite groups.
     * @return number of groups that were updated.
     */
    @Override
    public final Object updateFavourites(final String userUuid, final List<String> favourites, Continuation<? super Integer> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // favourite is set to the truth value of uuid IN (...), so every group of the
                // account is written: listed groups get 1, and all others get 0.
                var _stringBuilder = new StringBuilder("UPDATE hunt_groups SET favourite = uuid IN (");
                final int _inputSize = favourites.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                _stringBuilder.append(" WHERE ");
                _stringBuilder.append("user_uuid = ");
                _stringBuilder.append("?");
                final String _sql = _stringBuilder.toString();
                var _statement = __db.compileStatement(_sql);
                var _argIndex = 1;
                // Example: favourites [a, b] and account u give IN (?,?) WHERE user_uuid = ?, with
                // a bound at 1, b at 2 and u at 3.
                for (String _item : favourites) {
                    if (_item == null) {
                        _statement.bindNull(_argIndex);
                    } else {
                        _statement.bindString(_argIndex, _item);
                    }
                    _argIndex ++;
                }
                // The account goes after all the list placeholders, at size + 1. With an empty
                // list it lands at index 1.
                _argIndex = 1 + _inputSize;
                if (userUuid == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, userUuid);
                }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows changed, boxed here to fit
                    // the Callable.
                    final Integer _result = _statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Object deleteUsersByUserUuid(final String userUuid, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SharedSQLiteStatement shared = __deleteGroupUsersByUserStatement;
                SupportSQLiteStatement _stmt = shared.acquire();
                if (userUuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, userUuid);
                }
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Released in finally so the next call can acquire the shared statement again.
                    shared.release(_stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    /**
     * Observes the uuids of all users attached to the group.
     *
     * @param groupUuid of the group
     */
    @Override
    public final Flow observeAll(String groupUuid) {
        // The flow reruns FetchUuidsCallable when hunt_group_users changes and emits the current
        // uuid list each time.
        var statement = RoomSQLiteQuery.acquire("SELECT uuid FROM hunt_group_users WHERE hunt_group_uuid = ?", 1);
        statement.bindString(1, groupUuid);
        String[] tables = {"hunt_group_users"};
        FetchUuidsCallable callable = new FetchUuidsCallable(this, statement);
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    @Override
    public final Object updateGroups(ArrayList groups, Continuation continuation) {
        // Resolves to the number of rows updated across the whole list.
        UpdateGroupsCallable callable = new UpdateGroupsCallable(this, groups);
        return CoroutinesRoom.execute(__db, true, callable, continuation);
    }

    @Override
    public final Flow observeGroups(String uuid) {
        // The flow emits null while no group has this uuid and a GaldeRia once one exists,
        // rerunning on each hunt_groups change.
        var statement = RoomSQLiteQuery.acquire("SELECT * FROM hunt_groups WHERE uuid = ?", 1);
        statement.bindString(1, uuid);
        String[] tables = {"hunt_groups"};
        FetchGroupOrNullCallable callable = new FetchGroupOrNullCallable(this, statement);
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }
}
