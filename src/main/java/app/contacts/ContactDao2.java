/*
 * Reads and writes rows of the contacts table through Room. Queries bind their arguments into a
 * pooled RoomSQLiteQuery and hand it, with this DAO, to a helper class such as ContactListQuery
 * that maps the rows. Writes pass this DAO to task classes such as ContactInsertCallable, which
 * reach back into the public __db and __insertAdapter fields. Methods taking a Continuation return
 * the result of CoroutinesRoom or withTransaction, the observe methods return Flows tied to the
 * contacts table, and getContact runs a blocking query on the calling thread.
 */
package app.contacts;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

public final class ContactDao2 implements ContactDao {
  /**
   * ContactInsertCallable reads this field to begin and end its transaction.
   */
  public final RoomDatabase __db;
  /**
   * Used by ContactInsertCallable for insertAll; its INSERT OR REPLACE overwrites a row that
   * conflicts on a unique key.
   */
  public final ContactInsertAdapter __insertAdapter;
  /**
   * Holds the shared statement that deletes one user's contacts, which Room compiles once and
   * reuses across calls.
   */
  public final DeleteByUserStatement __preparedStmtOfInsertAdapter;

  public ContactDao2(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new ContactInsertAdapter(__db, 1);
    new ContactDeleteAdapter(__db, 0);
    new ContactUpdateAdapter(__db, 0);
    this.__preparedStmtOfInsertAdapter = new DeleteByUserStatement(__db);
    new DeleteAllStatement(__db);
  }

  @Override
  public Flow observeContactsForUser(final String userId) {
    // Rows for one user, sorted by name. A null userId takes the bindNull branch rather than bindString, so the
    // statement is always fully bound.
    final String _sql = "SELECT * FROM contacts WHERE user_uuid = ? ORDER BY name";
    // acquire draws from Room's shared query pool with one argument slot, and the statement must
    // be released after use, as getContact does in its finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // createFlow runs the query again each time Room reports the contacts table as changed, so
    // writes through this DAO make the Flow emit a new list; false means the read is not wrapped
    // in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"contacts"}, new ContactListQuery(this,  _statement));
  }

  /**
   * The work runs in UpdateStatementTask. This method only hands it to CoroutinesRoom.execute with the
   * continuation.
   */
  public Object deleteContactsForUser(final String userId,
      final Continuation continuation) {
    // true asks Room to run the task as a write transaction.
    return CoroutinesRoom.execute(__db, true, new UpdateStatementTask(this, userId), continuation);
  }

  @Override
  public Object findContact(final String userId, final String contactId,
      final Continuation continuation) {
    // Both user_uuid and uuid must match, and LIMIT 1 keeps at most one row even if that pair is
    // not unique.
    final String _sql = "SELECT * FROM contacts WHERE user_uuid = ? AND uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    // A new CancellationSignal is made on each call and passed to CoroutinesRoom.execute. No reference to it is
    // kept here.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ContactFirstQuery(this,  _statement), continuation);
  }

  @Override
  public Object insertAll(final List contacts,
      final Continuation continuation) {
    // The callable begins a transaction around the whole list, so if insert throws partway, the
    // rows already written are rolled back.
    return CoroutinesRoom.execute(__db, true, new ContactInsertCallable(this,  contacts), continuation);
  }

  @Override
  public Object updateFavourites(final String userId,
      final List contacts, final Continuation continuation) {
    // Passing true schedules FavouriteUpdateQuery as a write; how it uses userId and the list is
    // decided inside that class.
    return CoroutinesRoom.execute(__db, true, new FavouriteUpdateQuery(this,  contacts, userId), continuation);
  }

  @Override
  public Object updateAllForUser(final String userId, final List contacts,
      final Continuation continuation) {
    // Unlike the other write methods, this one goes through RoomDatabaseKt.withTransaction with a QueryDispatcher, not
    // CoroutinesRoom.execute.
    return RoomDatabaseKt.withTransaction(__db, new QueryDispatcher(this, userId, contacts, 0), continuation);
  }

  @Override
  public Object getContacts(final String userId, final Continuation continuation) {
    // The same rows as observeContactsForUser, read once.
    final String _sql = "SELECT * FROM contacts WHERE user_uuid = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Uses the same ContactListQuery helper as the Flow version, so both map rows the same way;
    // the list arrives through the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ContactListQuery(this,  _statement), continuation);
  }

  @Override
  public ContactEntity getContact(final String contactId) {
    // Blocking lookup by uuid alone, unlike findContact, which also filters by user; it returns
    // null when no row matches.
    final String _sql = "SELECT * FROM contacts WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contactId);
    // Room throws IllegalStateException here if a suspending transaction is active, so this
    // blocking read cannot be mixed with one.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor; the query runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each column is looked up by name once, before the row is read; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfBePickedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "be_picked_up");
      final int _cursorIndexOfBeListened = CursorUtil.getColumnIndexOrThrow(_cursor, "be_listened");
      final int _cursorIndexOfBeWhispered = CursorUtil.getColumnIndexOrThrow(_cursor, "be_whispered");
      final int _cursorIndexOfBeBarged = CursorUtil.getColumnIndexOrThrow(_cursor, "be_barged");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final app.contacts.ContactEntity _result;
      // moveToFirst is false on an empty cursor, which leads to the null result; with LIMIT 1,
      // only the first row is ever read.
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
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final int _tmpPhoneNumber;
        // extension is read as an int, the same value the insert and update adapters bind from
        // phoneNumber.
        _tmpPhoneNumber = _cursor.getInt(_cursorIndexOfExtension);
        final String _tmpPhotoUri;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpPhotoUri = null;
        } else {
          _tmpPhotoUri = _cursor.getString(_cursorIndexOfAvatar);
        }
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBePickedUp);
        // Flags are stored as integers and any nonzero value reads as true, so 1 and 2 both give
        // true and only 0 gives false.
        _tmpIsActive = _tmp != 0;
        final boolean _tmpIsMuted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBeListened);
        _tmpIsMuted = _tmp_1 != 0;
        final boolean _tmpIsFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBeWhispered);
        _tmpIsFavorite = _tmp_2 != 0;
        final boolean _tmpIsSynced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBeBarged);
        _tmpIsSynced = _tmp_3 != 0;
        final Long _tmpSyncedAt;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfSyncedAt);
        }
        _tmpSyncedAt = _tmp_4;
        final Instant _tmpFavouriteAt;
        // A NULL synced_at stays null; otherwise the stored epoch milliseconds become an Instant,
        // so 1500 gives an Instant 1.5 seconds after the epoch. This reverses the toEpochMilli
        // call in the adapters.
        _tmpFavouriteAt = _tmpSyncedAt != null ? Instant.ofEpochMilli(_tmp_4) : null;
        final boolean _tmpIsDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpIsDeleted = _tmp_5 != 0;
        // The arguments follow the table's column order, the same order in which the insert and
        // update adapters bind.
        _result = new app.contacts.ContactEntity(_tmpId,_tmpUserUuid,_tmpUuid,_tmpName,_tmpUserName,_tmpPhoneNumber,_tmpPhotoUri,_tmpIsActive,_tmpIsMuted,_tmpIsFavorite,_tmpIsSynced,_tmpFavouriteAt,_tmpIsDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow observeContactsFlow(final String uuid) {
    // The same lookup as getContact, but observed: the Flow queries again whenever the contacts
    // table changes.
    final String _sql = "SELECT * FROM contacts WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"contacts"}, new ContactOptionalQuery(this,  _statement));
  }
}
