package app.department;

import I3.s_2;
import I3.u_2;
import I3.w_2;
import I3.y_2;

import android.database.Cursor;

import app.chat.db.ArgumentBoundFunction;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import tc.Y_2;

/**
 * Implements DepartmentDao over __db. Each write runs its statement between __db.c() and __db.l(),
 * and reaches __db.q() only when the statement returns without throwing. Observed reads are handed
 * to I3.f_2.a together with the tables they watch.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DepartmentDaoImpl implements DepartmentDao {
  public final s_2 __db;

  public final DepartmentInsertAdapter __insertAdapterOfDepartment;

  public final DepartmentUserInsertAdapter __insertAdapterOfDepartmentUser;

  public final DepartmentUpdateAdapter __updateAdapterOfDepartment;

  public final DepartmentDeleteByUserQuery __preparedStmtOfDeleteByUser;

  public final DepartmentUsersDeleteAllQuery __preparedStmtOfClear;

  // All adapters and prepared queries are built once here against the same __db, so every call on
  // this DAO shares them.
  public DepartmentDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfDepartment = new DepartmentInsertAdapter(__db, 1);
    this.__insertAdapterOfDepartmentUser = new DepartmentUserInsertAdapter(__db, 1);
    this.__updateAdapterOfDepartment = new DepartmentUpdateAdapter(__db, 0);
    this.__preparedStmtOfDeleteByUser = new DepartmentDeleteByUserQuery(__db);
    this.__preparedStmtOfClear = new DepartmentUsersDeleteAllQuery(__db);
  }

  // Unlike the other writes, this one goes through u_2.a as a function bound to this DAO and the
  // list, not through I3.f_2.b with a Callable.
  @Override
  public final Object upsertDepartments(ArrayList departments, Wb.d_2 $completion) {
    ArgumentBoundFunction function = new ArgumentBoundFunction(this, 3, departments);
    return u_2.a(__db, function, $completion);
  }

  @Override
  public final Object deleteByUuids(final Set<String> uuids,
      final Wb.d_2<? super Sb.m_2> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        // The SQL is rebuilt on every call from uuids.size(), so it is never a cached prepared
        // query.
        final StringBuilder _stringBuilder = k1.g_2.a("DELETE FROM departments WHERE uuid in (");
        K3.c_2.b(uuids.size(), _stringBuilder);
        final String _sql = _stringBuilder.append(")").toString();
        final M3.f_2 _stmt = __db.e(_sql);
        // The index starts at 1 and advances once per element, null or not, so the positions stay
        // in step with the IN list in the set's iteration order.
        int _argIndex = 1;
        for (String _item : uuids) {
          if (_item == null) {
            _stmt.s0(_argIndex);
          } else {
            _stmt.w(_argIndex, _item);
          }
          _argIndex++;
        }
        // q() is reached only if A() returns; l() runs even when it throws.
        __db.c();
        try {
          _stmt.A();
          __db.q();
          return Sb.m_2.a;
        } finally {
          __db.l();
        }
      }
    };
    return I3.f_2.b(__db, callable, $completion);
  }

  @Override
  public final Object deleteByUser(final String userUuid,
      final Wb.d_2<? super Integer> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        // The statement is borrowed from the shared query object. It is handed back through
        // c(_stmt) in the outer finally, after l(), on success and on failure alike.
        final M3.f_2 _stmt = __preparedStmtOfDeleteByUser.a();
        int _argIndex = 1;
        if (userUuid == null) {
          _stmt.s0(_argIndex);
        } else {
          _stmt.w(_argIndex, userUuid);
        }
        try {
          __db.c();
          try {
            final Integer _result = _stmt.A();
            __db.q();
            return _result;
          } finally {
            __db.l();
          }
        } finally {
          __preparedStmtOfDeleteByUser.c(_stmt);
        }
      }
    };
    return I3.f_2.b(__db, callable, $completion);
  }

  @Override
  public final Object insertDepartments(final List<Department> departments,
      final Wb.d_2<? super List<Long>> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        __db.c();
        try {
          // With INSERT OR IGNORE, a department that breaks a constraint is skipped instead of
          // failing the whole list.
          final Ub.b_2 _result = __insertAdapterOfDepartment.l((List) departments);
          __db.q();
          return _result;
        } finally {
          __db.l();
        }
      }
    };
    return I3.f_2.b(__db, callable, $completion);
  }

  @Override
  public final Object insertDepartmentUsers(ArrayList departmentUsers, Wb.d_2 $completion) {
    InsertDepartmentUsersCallable callable = new InsertDepartmentUsersCallable(this, departmentUsers);
    return I3.f_2.b(__db, callable, $completion);
  }

  @Override
  public final Object clear(final Wb.d_2<? super Integer> $completion) {
    Callable callable = new Callable() {
      @Override
      public final Object call() {
        final y_2 _preparedStmt = __preparedStmtOfClear;
        final M3.f_2 _stmt = _preparedStmt.a();
        try {
          __db.c();
          try {
            final Integer _result = _stmt.A();
            __db.q();
            return _result;
          } finally {
            __db.l();
          }
        } finally {
          _preparedStmt.c(_stmt);
        }
      }
    };
    return I3.f_2.b(__db, callable, $completion);
  }

  @Override
  public final Object updateDepartments(ArrayList departments,
      UpdateDepartmentsContinuation $completion) {
    UpdateDepartmentsCallable callable = new UpdateDepartmentsCallable(this, departments);
    return I3.f_2.b(__db, callable, $completion);
  }

  @Override
  public final Y_2 observeByUserUuid(final String userUuid) {
    // Watches both tables, so a change to either one re-runs the query. The join gives one row per
    // matching department_users row, so the same department can appear more than once.
    final String _sql = "SELECT d.* FROM departments d JOIN department_users u ON d.uuid = u.department_uuid WHERE u.uuid = ?";
    final w_2 _statement = w_2.c(1, _sql);
    int _argIndex = 1;
    _statement.w(_argIndex, userUuid);
    final String[] _tables = {"departments", "department_users"};
    return I3.f_2.a(__db, true, _tables, new DepartmentsForUserCallable(this, _statement));
  }

  @Override
  public final Y_2 observeUsers(final String departmentUuid) {
    final String _sql = "SELECT * FROM department_users WHERE department_uuid = ?";
    final w_2 _statement = w_2.c(1, _sql);
    int _argIndex = 1;
    _statement.w(_argIndex, departmentUuid);
    final String[] _tables = {"department_users"};
    // Watches only department_users, so edits to departments do not re-run this query.
    return I3.f_2.a(__db, false, _tables, new DepartmentUsersCallable(this, _statement));
  }

  @Override
  public final Department findByUuid(final String uuid) {
    final String _sql = "SELECT * FROM departments WHERE uuid LIKE ? LIMIT 1";
    final w_2 _statement = w_2.c(1, _sql);
    int _argIndex = 1;
    _statement.w(_argIndex, uuid);
    // Runs the query within this call and returns the Department directly, not an observable.
    __db.b();
    final Cursor _cursor = K3.b_2.b(__db, _statement, false);
    try {
      final int _cursorIndexOfUuid = K3.a_2.b(_cursor, "uuid");
      final int _cursorIndexOfName = K3.a_2.b(_cursor, "name");
      final int _cursorIndexOfDescription = K3.a_2.b(_cursor, "description");
      final int _cursorIndexOfUserUuid = K3.a_2.b(_cursor, "user_uuid");
      final int _cursorIndexOfSyncedAt = K3.a_2.b(_cursor, "synced_at");
      final Department _result;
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
        // synced_at holds epoch milliseconds; for example, 1500 becomes an Instant 1.5 seconds
        // after the epoch. A NULL column gives a null syncedAt.
        _result = new Department(_tmpUuid,_tmpName,_tmpDescription,_tmpUserUuid,_tmpSyncedAt != null ? Instant.ofEpochMilli(_tmpSyncedAt) : null);
      } else {
        // Returns null when no row matches.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.d() is called on both the found and the not-found
      // path.
      _cursor.close();
      _statement.d();
    }
  }

  @Override
  public final Y_2 observeDepartment(final String userUuid) {
    final String _sql = "SELECT * FROM departments WHERE user_uuid = ?";
    final w_2 _statement = w_2.c(1, _sql);
    int _argIndex = 1;
    if (userUuid == null) {
      _statement.s0(_argIndex);
    } else {
      _statement.w(_argIndex, userUuid);
    }
    final String[] _tables = {"departments"};
    return I3.f_2.a(__db, false, _tables, new DepartmentsByUserCallable(this, _statement));
  }

  @Override
  public final Y_2 observeDepartmentsByUuid(final String uuid) {
    // With LIMIT 1 and DepartmentByUuidCallable, observers get a single Department or null, not a
    // list.
    final String _sql = "SELECT * FROM departments WHERE uuid = ? LIMIT 1";
    final w_2 _statement = w_2.c(1, _sql);
    int _argIndex = 1;
    _statement.w(_argIndex, uuid);
    final String[] _tables = {"departments"};
    return I3.f_2.a(__db, false, _tables, new DepartmentByUuidCallable(this, _statement));
  }
}
