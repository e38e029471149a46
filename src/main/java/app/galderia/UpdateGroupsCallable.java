/*
 * Updates a list of groups by id within one transaction through the DAO's update adapter, and
 * returns how many rows changed.
 */
package app.galderia;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UpdateGroupsCallable implements Callable<Integer> {
  public final GaldeRiaDao2 dao;

  public final List _inputValue0;

  public UpdateGroupsCallable(final GaldeRiaDao2 dao, final ArrayList _inputValue0) {
    this.dao = dao;
    this._inputValue0 = _inputValue0;
  }

  @Override
  public Integer call() throws Exception {
    final RoomDatabase __db = dao.__db;
    __db.beginTransaction();
    try {
      // handleMultiple runs one update per element and adds up the changes, so an empty list gives
      // 0.
      final int _result = dao.__updateAdapterOfGaldeRia.handleMultiple((List) _inputValue0);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
