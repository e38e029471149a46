/*
 * Runs one query inside a transaction and maps every result row to a ChatThread, returning them in
 * cursor order. The list is empty, not null, when nothing matches. Each row's first 16 columns go
 * through the ChatThread constructor, and seven more are assigned as fields afterwards; no related
 * rows are loaded. call's finally block releases the query after closing the cursor, on success or
 * failure.
 */
package app.chat.db;

import android.database.Cursor;

import app.chat.contact.ChatThread;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable yielding a list of threads. Unlike the details loader, it fetches no related data and
 * does not release its query in finalize.
 */
public final class ConversationListLoader implements Callable<List<ChatThread>> {
  /**
   * Only its __db field is read, to get the database the query runs on and the transaction is
   * opened on.
   */
  public final ChatDao database;

  /**
   * The query's result must contain the 23 columns named in call. The query is released at the end
   * of call.
   */
  public final RoomSQLiteQuery query;

  public ConversationListLoader(ChatDao database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public List<ChatThread> call() {
    RoomDatabase _db = database.__db;
    // The transaction is committed only if setTransactionSuccessful is reached. If mapping throws,
    // endTransaction in the outer finally ends it without that mark, and SQLite rolls it back.
    _db.beginTransaction();
    try {
      Cursor _cursor = DBUtil.query(_db, query, false);
      try {
        // getColumnIndexOrThrow throws at once if the result lacks a column, before any row is
        // mapped.
        int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
        int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_joined");
        int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_muted");
        int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
        int _cursorIndexOfIsMarkedUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_unread");
        int _cursorIndexOfIntegrationType = CursorUtil.getColumnIndexOrThrow(_cursor, "integration_type");
        int _cursorIndexOfIntegrationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "integration_number");
        int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
        int _cursorIndexOfLastMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_uuid");
        int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
        int _cursorIndexOfLastMessageAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_at");
        int _cursorIndexOfLastMessageFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_from");
        int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
        int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
        int _cursorIndexOfNotificationAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_at");
        // The list is sized to the row count up front, so adding rows does not make it grow. A
        // count of 0 gives an empty list, which is returned as it is.
        final List<ChatThread> _result = new ArrayList<ChatThread>(_cursor.getCount());
        // The loop starts from before the first row, so moveToNext visits each row once, in cursor
        // order.
        while (_cursor.moveToNext()) {
          final ChatThread _item;
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final String _tmpUserUuid;
          if (_cursor.isNull(_cursorIndexOfUserUuid)) {
            _tmpUserUuid = null;
          } else {
            _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpCreatedBy;
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          final Instant _tmpCreatedAt;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          if (_tmp == null) {
            _tmpCreatedAt = null;
          } else {
            // Epoch-millisecond columns become Instants. For example, 2500 becomes 2.5 seconds
            // after the epoch. A NULL column stays null instead of becoming the epoch.
            _tmpCreatedAt = Instant.ofEpochMilli(_tmp);
          }
          final Instant _tmpUpdatedAt;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          if (_tmp_1 == null) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = Instant.ofEpochMilli(_tmp_1);
          }
          final boolean _tmpIsPrivate;
          final int _tmp_2;
          // Flag columns are read with getInt and no null check. Any nonzero int becomes true, so
          // 0 gives false and 1 or -1 give true.
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
          _tmpIsPrivate = _tmp_2 != 0;
          final boolean _tmpIsJoined;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsJoined);
          _tmpIsJoined = _tmp_3 != 0;
          final boolean _tmpIsMuted;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMuted);
          _tmpIsMuted = _tmp_4 != 0;
          final boolean _tmpIsPinned;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned);
          _tmpIsPinned = _tmp_5 != 0;
          final boolean _tmpIsMarkedUnread;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsMarkedUnread);
          _tmpIsMarkedUnread = _tmp_6 != 0;
          final String _tmpIntegrationType;
          if (_cursor.isNull(_cursorIndexOfIntegrationType)) {
            _tmpIntegrationType = null;
          } else {
            _tmpIntegrationType = _cursor.getString(_cursorIndexOfIntegrationType);
          }
          final String _tmpIntegrationNumber;
          if (_cursor.isNull(_cursorIndexOfIntegrationNumber)) {
            _tmpIntegrationNumber = null;
          } else {
            _tmpIntegrationNumber = _cursor.getString(_cursorIndexOfIntegrationNumber);
          }
          final boolean _tmpIsArchived;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsArchived);
          _tmpIsArchived = _tmp_7 != 0;
          // The constructor gets the 16 columns from uuid through is_archived, in that order. The
          // other seven are set on the object below.
          _item = new ChatThread(_tmpUuid,_tmpUserUuid,_tmpType,_tmpName,_tmpDescription,_tmpCreatedBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsPrivate,_tmpIsJoined,_tmpIsMuted,_tmpIsPinned,_tmpIsMarkedUnread,_tmpIntegrationType,_tmpIntegrationNumber,_tmpIsArchived);
          final String _tmpLastMessageUuid;
          if (_cursor.isNull(_cursorIndexOfLastMessageUuid)) {
            _tmpLastMessageUuid = null;
          } else {
            _tmpLastMessageUuid = _cursor.getString(_cursorIndexOfLastMessageUuid);
          }
          _item.lastMessageUuid = _tmpLastMessageUuid;
          final String _tmpLastReadUuid;
          if (_cursor.isNull(_cursorIndexOfLastMessage)) {
            _tmpLastReadUuid = null;
          } else {
            _tmpLastReadUuid = _cursor.getString(_cursorIndexOfLastMessage);
          }
          // lastMessage takes the raw last_message column text; no message row is loaded for it
          // here.
          _item.lastMessage = _tmpLastReadUuid;
          final Instant _tmpLastReadAt;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfLastMessageAt)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfLastMessageAt);
          }
          if (_tmp_8 == null) {
            _tmpLastReadAt = null;
          } else {
            _tmpLastReadAt = Instant.ofEpochMilli(_tmp_8);
          }
          _item.lastMessageAt = _tmpLastReadAt;
          final String _tmpLastMessageType;
          if (_cursor.isNull(_cursorIndexOfLastMessageFrom)) {
            _tmpLastMessageType = null;
          } else {
            _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageFrom);
          }
          _item.lastMessageFrom = _tmpLastMessageType;
          final Integer _tmpUnreadCount;
          if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
            _tmpUnreadCount = null;
          } else {
            // unread_count is kept boxed, so a NULL column stays null rather than reading as 0.
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          }
          _item.unreadCount = _tmpUnreadCount;
          final Instant _tmpLastTypingAt;
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfSyncedAt);
          }
          if (_tmp_9 == null) {
            _tmpLastTypingAt = null;
          } else {
            _tmpLastTypingAt = Instant.ofEpochMilli(_tmp_9);
          }
          _item.syncedAt = _tmpLastTypingAt;
          final Instant _tmpLastSeenAt;
          final Long _tmp_10;
          if (_cursor.isNull(_cursorIndexOfNotificationAt)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getLong(_cursorIndexOfNotificationAt);
          }
          if (_tmp_10 == null) {
            _tmpLastSeenAt = null;
          } else {
            _tmpLastSeenAt = Instant.ofEpochMilli(_tmp_10);
          }
          // notification_at and synced_at follow the same NULL-preserving millisecond conversion
          // as the creation and update times.
          _item.notificationAt = _tmpLastSeenAt;
          // Rows are appended in cursor order, so any ordering the query applies carries through
          // to the list.
          _result.add(_item);
        }
        // This is reached only after every row is mapped; marking success lets endTransaction
        // commit.
        _db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The query is released after the cursor is closed. Both steps run even if mapping throws,
        // and the outer finally then ends the transaction.
        query.release();
      }
    } finally {
      _db.endTransaction();
    }
  }
}
