/*
 * Inserts a list of group users within one transaction through the DAO's shared insert adapter,
 * and returns their row ids in list order.
 */
package app.galderia;


import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class InsertGroupUsersCallable implements Callable<List<Long>> {
  public final GaldeRiaDao2 dao;

  public final List _inputValue0;

  public InsertGroupUsersCallable(final GaldeRiaDao2 dao, final ArrayList _inputValue0) {
    this.dao = dao;
    this._inputValue0 = _inputValue0;
  }

  @Override
  public List<Long> call() throws Exception {
    final RoomDatabase __db = dao.__db;
    __db.beginTransaction();
    try {
      // The raw List cast passes the elements to the adapter, which casts each one to
      // GaldeRiaUsers in bind.
      final List<Long> _result = dao.__insertAdapterOfGaldeRiaUser.insertAndReturnIdsList((List) _inputValue0);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
