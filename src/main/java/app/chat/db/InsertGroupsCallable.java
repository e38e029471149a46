package app.chat.db;

import I3.s_2;
import Ub.b_2;
import app.chat.contact.ChatGroupBasic;
import java.util.concurrent.Callable;

public final class InsertGroupsCallable implements Callable {
  public final ChatDao dao;

  public final ChatGroupBasic[] groups;

  public InsertGroupsCallable(final ChatDao dao, final ChatGroupBasic[] groups) {
    this.dao = dao;
    this.groups = groups;
  }

  @Override
  public final Object call() {
    final s_2 database = dao.database;
    // q() runs only when the insert returns normally; l() is in finally, so it runs after success
    // or a throw.
    database.c();
    try {
			final b_2 result = dao.groupInsertAdapter.m(groups);
      database.q();
      return result;
    } finally {
      database.l();
    }
  }
}
