package app.contacts;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import kotlin.Unit;

public final class ContactInsertCallable implements Callable {
  public final ContactDao2 __dao;
  public final List contacts;

  public ContactInsertCallable(final ContactDao2 __dao, final List contacts) {
    this.__dao = __dao;
    this.contacts = contacts;
  }

  /**
   * setTransactionSuccessful() is reached only if insert returns normally. endTransaction() runs on every path, including when insert throws.
   */
  @Override
  public Object call() {
    final RoomDatabase _db = __dao.__db;
    _db.beginTransaction();
    try {
      __dao.__insertAdapter.insert(contacts);
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
