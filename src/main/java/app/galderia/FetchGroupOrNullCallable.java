/*
 * Maps the first row of a hunt_groups query by uuid into a GaldeRia, or returns null when no row
 * matches, for the flow returned by GaldeRiaDao2.observeGroups. Room reruns call() each time
 * hunt_groups changes. Each run therefore closes its own cursor but keeps the query bound and
 * reusable until finalize releases it.
 */
package app.galderia;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.Instant;

import java.util.concurrent.Callable;

/**
 * Repeatable lookup of a single group for an observed query; the query is released on finalization.
 */
@SuppressWarnings("unchecked")
public final class FetchGroupOrNullCallable implements Callable<GaldeRia> {
  public final GaldeRiaDao2 dao;
  public final RoomSQLiteQuery _statement;

  public FetchGroupOrNullCallable(final GaldeRiaDao2 dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public GaldeRia call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false);
    try {
      // Columns are looked up by name on every run, so the mapping does not depend on the column
      // order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final GaldeRia _result;
      // An empty result gives null rather than an exception, so the flow can emit null after the
      // group is deleted.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserUuid;
        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
          _tmpUserUuid = null;
        } else {
          _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpExtension;
        _tmpExtension = _cursor.getInt(_cursorIndexOfExtension);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        final Instant _tmpSyncedAt;
        // Converts epoch milliseconds to an Instant. A NULL synced_at stays null instead of
        // becoming the epoch.
        _tmpSyncedAt = _tmp == null ? null : Instant.ofEpochMilli(_tmp);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        // Any nonzero value means favourite, for example the 1 that GroupInsertAdapter binds for
        // true.
        _tmpFavourite = _tmp_1 != 0;
        _result = new GaldeRia(_tmpId,_tmpUserUuid,_tmpUuid,_tmpName,_tmpExtension,_tmpSyncedAt,_tmpFavourite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Only the cursor is closed here, because releasing the query would break the next rerun.
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    _statement.release();
  }
}
