/*
 * Reads the single uuid column of the hunt_group_users query from GaldeRiaDao2.observeAll into a
 * list of strings, and Room reruns it whenever that table changes. The cursor is closed after each
 * run, and the query is released only in finalize.
 */
package app.galderia;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FetchUuidsCallable implements Callable<List<String>> {
  public final GaldeRiaDao2 dao;
  public final RoomSQLiteQuery _statement;

  public FetchUuidsCallable(final GaldeRiaDao2 dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public List<String> call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is read by position because the query selects uuid alone. A NULL uuid is kept
        // as a null list entry.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    _statement.release();
  }
}
