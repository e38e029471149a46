package app.department;

import kotlin.Unit;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the whole list between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only if every insert returns, and the
 * result is Unit.INSTANCE, not row ids.
 */
public final class InsertDepartmentUsersCallable implements Callable<Object> {
  public final DepartmentDaoImpl dao;
  public final List departmentUsers;

  public InsertDepartmentUsersCallable(DepartmentDaoImpl departmentDaoImpl, ArrayList arrayList) {
    this.dao = departmentDaoImpl;
    this.departmentUsers = arrayList;
  }

  @Override
  public final Object call() {
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    RoomDatabase roomDatabase = departmentDaoImpl.__db;
    roomDatabase.beginTransaction();
    try {
      departmentDaoImpl.__insertAdapterOfDepartmentUser.insert(this.departmentUsers);
      roomDatabase.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      roomDatabase.endTransaction();
    }
  }
}
