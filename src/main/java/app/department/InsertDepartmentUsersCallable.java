package app.department;

import I3.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the whole list between c() and l(). q() is reached only if every insert returns, and the
 * result is Sb.m_2.a, not row ids.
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
    s_2 roomDatabase = departmentDaoImpl.__db;
    roomDatabase.c();
    try {
      departmentDaoImpl.__insertAdapterOfDepartmentUser.i(this.departmentUsers);
      roomDatabase.q();
      return Sb.m_2.a;
    } finally {
      roomDatabase.l();
    }
  }
}
