package app.department;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies the update adapter to every department in the list. setTransactionSuccessful() runs only after all the updates
 * return, and the count handleMultiple() reports is returned.
 */
public final class UpdateDepartmentsCallable implements Callable<Integer> {
  public final DepartmentDaoImpl dao;
  public final List departments;

  public UpdateDepartmentsCallable(DepartmentDaoImpl departmentDaoImpl, ArrayList arrayList) {
    this.dao = departmentDaoImpl;
    this.departments = arrayList;
  }

  @Override
  public final Integer call() {
    DepartmentDaoImpl departmentDaoImpl = this.dao;
    RoomDatabase roomDatabase = departmentDaoImpl.__db;
    roomDatabase.beginTransaction();
    try {
      int updatedCount = departmentDaoImpl.__updateAdapterOfDepartment.handleMultiple(this.departments);
      roomDatabase.setTransactionSuccessful();
      return Integer.valueOf(updatedCount);
    } finally {
      roomDatabase.endTransaction();
    }
  }
}
