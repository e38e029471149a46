package app.contacts;

import java.util.List;
import java.util.concurrent.Callable;

import I3.s_2;

import Sb.m_2;

public final class ContactInsertCallable implements Callable {
  public final ContactDao2 __dao;
  public final List contacts;

  public ContactInsertCallable(final ContactDao2 __dao, final List contacts) {
    this.__dao = __dao;
    this.contacts = contacts;
  }

  /**
   * q() is reached only if i returns normally. l() runs on every path, including when i throws.
   */
  @Override
  public Object call() {
    final s_2 _db = __dao.__db;
    _db.c();
    try {
      __dao.__insertAdapter.i(contacts);
      _db.q();
      return m_2.a;
    } finally {
      _db.l();
    }
  }
}
