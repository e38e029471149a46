/*
 * Deletes the hunt_groups rows whose uuid is in a given set, inside one transaction. The SQL is
 * built on each call with one placeholder per element, so the statement is compiled fresh every
 * time instead of being shared.
 */
package app.galderia;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;


@SuppressWarnings("unchecked")
public final class DeleteGroupsCallable implements Callable<Unit> {
  public final GaldeRiaDao2 dao;
  public final Collection _inputValue0;

  public DeleteGroupsCallable(final GaldeRiaDao2 dao, final Set _inputValue0) {
    this.dao = dao;
    this._inputValue0 = _inputValue0;
  }

  @Override
  public Unit call() throws Exception {
    final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM hunt_groups WHERE uuid IN (");
    // Adds one ? per element, separated by commas: a set of three uuids gives IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputValue0.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = dao.__db.compileStatement(_sql);
    int _argIndex = 1;
    // Binding starts at index 1 and follows the collection's iteration order. Each element is cast
    // to String, so a non-String element fails here.
    for (String _item : (Collection<String>) _inputValue0) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final RoomDatabase __db = dao.__db;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}
