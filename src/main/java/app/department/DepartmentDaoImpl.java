/*
 * Carries out the department queries and writes against one RoomDatabase. Most suspend writes wrap
 * a Callable and hand it to CoroutinesRoom.execute. Observed reads bind a pooled RoomSQLiteQuery
 * and pass it, with the tables to watch, to a Callable class in this package that keeps the
 * statement. findByUuid reads synchronously on the caller's thread. The adapters and shared
 * statements built in the constructor live as long as the DAO and are reused by every call, and
 * the insert and update callables reach them through its public fields.
 */
package app.department;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import app.chat.db.ArgumentBoundFunction;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DepartmentDao over __db. Each write runs its statement between __db.beginTransaction() and __db.endTransaction(),
 * and reaches __db.setTransactionSuccessful() only when the statement returns without throwing. Observed reads are handed
 * to CoroutinesRoom.createFlow together with the tables they watch.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DepartmentDaoImpl implements DepartmentDao {
  // All of this DAO's statements, transactions and queries go through this one database; the
  // callables reach it through their dao field.
  public final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a department whose row conflicts on a constraint is skipped and the
  // stored row is kept.
  public final DepartmentInsertAdapter __insertAdapterOfDepartment;

  // Uses INSERT OR REPLACE; called from InsertDepartmentUsersCallable rather than from a method
  // body here.
  public final DepartmentUserInsertAdapter __insertAdapterOfDepartmentUser;

  public final DepartmentUpdateAdapter __updateAdapterOfDepartment;

  // One compiled DELETE by user_uuid, lent out by acquire() and handed back by release() so the
  // next call can reuse it.
  public final DepartmentDeleteByUserQuery __preparedStmtOfDeleteByUser;

  // Deletes every row of department_users and leaves departments untouched.
  public final DepartmentUsersDeleteAllQuery __preparedStmtOfClear;

  public DepartmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDepartment = new DepartmentInsertAdapter(__db, 1);
    this.__insertAdapterOfDepartmentUser = new DepartmentUserInsertAdapter(__db, 1);
    this.__updateAdapterOfDepartment = new DepartmentUpdateAdapter(__db, 0);
    this.__preparedStmtOfDeleteByUser = new DepartmentDeleteByUserQuery(__db);
    this.__preparedStmtOfClear = new DepartmentUsersDeleteAllQuery(__db);
  }

  // Unlike the other writes, this one goes through RoomDatabaseKt.withTransaction as a function bound to this DAO and the
  // list, not through CoroutinesRoom.execute with a Callable.
  @Override
  public final Object upsert(List departments, Continuation $completion) {
    ArgumentBoundFunction function = new ArgumentBoundFunction(this, 3, departments);
    return RoomDatabaseKt.withTransaction(__db, function, $completion);
  }

  @Override
  public final Object deleteByUuids(final Set<String> uuids,
      final Continuation<? super Unit> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        // The placeholder count comes from the set on each call, so the SQL is compiled anew every
        // time rather than shared; for three uuids it reads DELETE FROM departments WHERE uuid in
        // (?,?,?).
        final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM departments WHERE uuid in (");
        StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
        final String _sql = _stringBuilder.append(")").toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Arguments are bound from index 1 in the set's iteration order; a null element binds
        // NULL, which an IN test never matches.
        for (String _item : uuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // setTransactionSuccessful() is reached only if executeUpdateDelete() returns; endTransaction() runs even when it throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    };
    // true asks CoroutinesRoom.execute for a transaction-scoped call; the suspend result is Unit,
    // not a row count.
    return CoroutinesRoom.execute(__db, true, callable, $completion);
  }

  @Override
  public final Object deleteByUser(final String userUuid,
      final Continuation<? super Integer> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        // The statement is borrowed from the shared query object. It is handed back through
        // release(_stmt) in the outer finally, after endTransaction(), on success and on failure alike.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
        int _argIndex = 1;
        // A null userUuid binds NULL, and user_uuid = NULL is never true, so the result is then 0.
        if (userUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userUuid);
        }
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is the suspend result; a user owning two departments
            // yields 2.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByUser.release(_stmt);
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, $completion);
  }

  @Override
  public final Object insertDepartments(final List<Department> departments,
      final Continuation<? super List<Long>> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        __db.beginTransaction();
        try {
          // Ids come back in list order, and because the insert runs inside the transaction, an
          // exception on any element rolls back the whole batch.
          final List<Long> _result = __insertAdapterOfDepartment.insertAndReturnIdsList((List) departments);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, $completion);
  }

  @Override
  public final Object insertDepartmentUsers(ArrayList departmentUsers, Continuation $completion) {
    InsertDepartmentUsersCallable callable = new InsertDepartmentUsersCallable(this, departmentUsers);
    return CoroutinesRoom.execute(__db, true, callable, $completion);
  }

  @Override
  public final Object clear(final Continuation<? super Integer> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        // Same acquire and release pattern as deleteByUser, with nothing to bind; the result
        // counts every department_users row removed.
        final SharedSQLiteStatement _preparedStmt = __preparedStmtOfClear;
        final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          _preparedStmt.release(_stmt);
        }
      }
    };
    return CoroutinesRoom.execute(__db, true, callable, $completion);
  }

  @Override
  public final Object updateDepartments(ArrayList departments,
      Continuation $completion) {
    // The callable returns the sum from handleMultiple, where a department whose uuid matches no
    // row adds 0.
    UpdateDepartmentsCallable callable = new UpdateDepartmentsCallable(this, departments);
    return CoroutinesRoom.execute(__db, true, callable, $completion);
  }

  @Override
  public final Flow observeByUserUuid(final String userUuid) {
    // The join returns department columns but filters on department_users.uuid, so the flow must
    // watch both tables; a write to either re-runs the query.
    final String _sql = "SELECT d.* FROM departments d JOIN department_users u ON d.uuid = u.department_uuid WHERE u.uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userUuid);
    final String[] _tables = {"departments", "department_users"};
    // Only this flow passes true, and its callable also wraps the read in a transaction. The
    // statement is not released here because the flow keeps re-running it.
    return CoroutinesRoom.createFlow(__db, true, _tables, new DepartmentsForUserCallable(this, _statement));
  }

  @Override
  public final Flow observeUsers(final String departmentUuid) {
    final String _sql = "SELECT * FROM department_users WHERE department_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, departmentUuid);
    final String[] _tables = {"department_users"};
    // Only department_users is watched, so a change to departments alone does not re-emit this
    // list.
    return CoroutinesRoom.createFlow(__db, false, _tables, new DepartmentUsersCallable(this, _statement));
  }

  @Override
  public final Department findByUuid(final String uuid) {
    // This statement serves a single call, so unlike the observed reads it is released in the
    // finally below.
    final String _sql = "SELECT * FROM departments WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    // As a blocking read, it first checks that the caller is not inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final Department _result;
      // LIMIT 1 leaves at most one row, and an empty cursor yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpUserUuid;
        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
          _tmpUserUuid = null;
        } else {
          _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
        }
        final Long _tmpSyncedAt;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmpSyncedAt = null;
        } else {
          _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        // A stored 1000 becomes an Instant one second after the epoch; NULL stays a null syncedAt.
        _result = new Department(_tmpUuid,_tmpName,_tmpDescription,_tmpUserUuid,_tmpSyncedAt != null ? Instant.ofEpochMilli(_tmpSyncedAt) : null);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.release() is called on both the found and the not-found
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Flow observeDepartmentsByUuid(final String userUuid) {
    // Filters on user_uuid; a null argument binds NULL, which matches no row, so the flow then
    // emits an empty list.
    final String _sql = "SELECT * FROM departments WHERE user_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUuid);
    }
    final String[] _tables = {"departments"};
    return CoroutinesRoom.createFlow(__db, false, _tables, new DepartmentsByUserCallable(this, _statement));
  }

  @Override
  public final Flow observeDepartment(final String uuid) {
    final String _sql = "SELECT * FROM departments WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    final String[] _tables = {"departments"};
    // The flow emits null while no department has this uuid, and emits again after any write to
    // departments.
    return CoroutinesRoom.createFlow(__db, false, _tables, new DepartmentByUuidCallable(this, _statement));
  }
}
