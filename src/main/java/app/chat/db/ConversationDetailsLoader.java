/*
 * Runs one query inside a database transaction and builds a ChatHeader from the first result row,
 * or returns null when the query yields no rows. The work has three steps. A first pass over every
 * row collects string keys into six maps. Each map then goes to a fetch method on the ChatDao so
 * its related data is loaded in bulk. Finally the first row is rebuilt into a ChatThread and
 * joined with the entries looked up from those maps by the same keys. call does not release the
 * RoomSQLiteQuery; finalize does that.
 */
package app.chat.db;

import androidx.collection.ArrayMap;
import android.database.Cursor;

import app.chat.contact.ChatContact;
import app.chat.contact.ChatGroupState;
import app.chat.contact.ChatHeader;
import app.chat.contact.ChatThread;
import app.chat.message.ChatMessageGroup;
import app.chat.message.MessageWithGroup;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable yielding one ChatHeader per call. The header pairs a ChatThread with its related
 * message, contact, group state and member data, all read within one transaction.
 */
public final class ConversationDetailsLoader implements Callable<ChatHeader> {
  /**
   * Supplies the RoomDatabase through its __db field. It is also the target of the six fetch calls
   * that fill the related-data maps, so both the query and the fetches go to the same database.
   */
  public final ChatDao database;

  /**
   * The prepared query's result must include all 23 column names looked up in call. call reads it
   * but never releases it, so it stays held until finalize runs.
   */
  public final RoomSQLiteQuery query;

  public ConversationDetailsLoader(ChatDao database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public ChatHeader call() {
    RoomDatabase _db = database.__db;
    // The transaction spans the main query and all six fetches, so the header and its related rows
    // are read together. It is committed only if setTransactionSuccessful is reached. If anything
    // throws first, the outer finally ends it without that mark and SQLite rolls it back.
    _db.beginTransaction();
    try {
      // Unlike the list loaders in this package, this query passes true as DBUtil's third
      // argument. The cursor is scanned once for keys and then read again to build the result.
      Cursor _cursor = DBUtil.query(_db, query, true);
      try {
        // Each getColumnIndexOrThrow call throws if its column is absent from the result. A query
        // that drops any of these 23 columns therefore fails here, before any row is read or any
        // fetch runs.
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
        // Each map starts with keys pointing to null as placeholders for the fetch methods to
        // fill. Pinned is keyed by last_message_uuid and the last-message sender by
        // last_message_from. The other four maps are keyed by the thread uuid.
        ArrayMap<String, ChatMessageGroup> _collectionPinned = new ArrayMap<>();
        ArrayMap<String, MessageWithGroup> _collectionLastMessage = new ArrayMap<>();
        ArrayMap<String, ChatContact> _collectionPinnedBy = new ArrayMap<>();
        ArrayMap<String, ChatContact> _collectionLastMessageSender = new ArrayMap<>();
        ArrayMap<String, ChatGroupState> _collectionGroup = new ArrayMap<>();
        // Members is the only map whose values start as fresh empty lists rather than null. Each
        // collected uuid therefore has a list in place before fetchGroupMembers runs.
        ArrayMap<String, ArrayList> _collectionMembers = new ArrayMap<>();
        // First pass: collect the keys of all related rows
        while (_cursor.moveToNext()) {
          // Keys are collected from every row, although only the first row becomes the result. A
          // NULL column adds no key to its map. For example, a row with a uuid but no
          // last_message_uuid adds nothing to the pinned map.
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfLastMessageUuid)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfLastMessageUuid);
          }
          if (_tmpKey != null) {
            _collectionPinned.put(_tmpKey, null);
          }
          // The uuid column is read separately for each of the four maps keyed by it; each read
          // returns the same value for the row.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_1 != null) {
            _collectionLastMessage.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_2 != null) {
            _collectionPinnedBy.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLastMessageFrom)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLastMessageFrom);
          }
          if (_tmpKey_3 != null) {
            _collectionLastMessageSender.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_4 != null) {
            _collectionGroup.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfUuid);
          }
          // The containsKey check keeps the first list when two rows share a uuid, so no list
          // already placed is replaced. For the null-valued maps a repeated put changes nothing,
          // so they need no such check.
          if (_tmpKey_5 != null && !_collectionMembers.containsKey(_tmpKey_5)) {
            _collectionMembers.put(_tmpKey_5, new ArrayList());
          }
        }
        // Rewinds the cursor to before the first row once the key scan has reached the end. The
        // build step below repositions with moveToFirst.
        _cursor.moveToPosition(-1);
        // Load the related rows into the collected maps
        database.fetchMessages(_collectionPinned);
        // Each fetch call receives one of the maps built above. Every lookup below then reads from
        // that map with the same key used to fill it.
        database.fetchMessagesWithGroup(_collectionLastMessage);
        database.fetchContacts(_collectionPinnedBy);
        // Both contact maps go to the same fetchContacts method but stay separate. One is keyed by
        // thread uuid and the other by last_message_from, so a sender value and a thread uuid
        // never share a map.
        database.fetchContacts(_collectionLastMessageSender);
        database.fetchAvatars(_collectionGroup);
        // The cast to a raw ArrayMap drops the map's generic value type for this call.
        database.fetchGroupMembers((ArrayMap) _collectionMembers);
        final ChatHeader _result;
        // moveToFirst is false only for an empty result, which yields a null header. With several
        // rows, only the first is built, although the fetches above also loaded data for keys from
        // the later rows.
        if (_cursor.moveToFirst()) {
          final ChatThread _tmpThread;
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
            // Timestamps are stored as epoch milliseconds. For example, a stored 1500 becomes an
            // Instant 1.5 seconds after the epoch. A NULL column stays a null Instant rather than
            // becoming the epoch.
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
          // The flag columns are read with getInt and no null check, unlike the text and time
          // columns. Any nonzero value counts as true, so 0 gives false and 1 or 2 give true.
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
          // The constructor takes the 16 columns from uuid through is_archived, in that order. The
          // seven remaining columns are assigned as fields right after.
          _tmpThread = new ChatThread(_tmpUuid,_tmpUserUuid,_tmpType,_tmpName,_tmpDescription,_tmpCreatedBy,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsPrivate,_tmpIsJoined,_tmpIsMuted,_tmpIsPinned,_tmpIsMarkedUnread,_tmpIntegrationType,_tmpIntegrationNumber,_tmpIsArchived);
          final String _tmpLastMessageUuid;
          if (_cursor.isNull(_cursorIndexOfLastMessageUuid)) {
            _tmpLastMessageUuid = null;
          } else {
            _tmpLastMessageUuid = _cursor.getString(_cursorIndexOfLastMessageUuid);
          }
          _tmpThread.lastMessageUuid = _tmpLastMessageUuid;
          final String _tmpLastReadUuid;
          if (_cursor.isNull(_cursorIndexOfLastMessage)) {
            _tmpLastReadUuid = null;
          } else {
            _tmpLastReadUuid = _cursor.getString(_cursorIndexOfLastMessage);
          }
          // lastMessage receives the raw last_message column text. The loaded MessageWithGroup
          // travels separately, as a constructor argument of the header.
          _tmpThread.lastMessage = _tmpLastReadUuid;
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
          _tmpThread.lastMessageAt = _tmpLastReadAt;
          final String _tmpLastMessageType;
          if (_cursor.isNull(_cursorIndexOfLastMessageFrom)) {
            _tmpLastMessageType = null;
          } else {
            _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageFrom);
          }
          _tmpThread.lastMessageFrom = _tmpLastMessageType;
          final Integer _tmpUnreadCount;
          if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
            _tmpUnreadCount = null;
          } else {
            // unread_count stays a boxed Integer, so a NULL column gives null rather than 0.
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          }
          _tmpThread.unreadCount = _tmpUnreadCount;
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
          // synced_at and notification_at go through the same milliseconds-to-Instant step as
          // created_at, and NULL again stays null.
          _tmpThread.syncedAt = _tmpLastTypingAt;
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
          _tmpThread.notificationAt = _tmpLastSeenAt;
          final ChatMessageGroup _tmpPinned;
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfLastMessageUuid)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfLastMessageUuid);
          }
          if (_tmpKey_6 != null) {
            // Pinned is looked up by last_message_uuid, the key used to fill its map. The result
            // is null when the column is NULL or when the fetch left the placeholder as null.
            _tmpPinned = _collectionPinned.get(_tmpKey_6);
          } else {
            _tmpPinned = null;
          }
          final MessageWithGroup _tmpLastMessage;
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_7 != null) {
            // The last message is looked up by the thread uuid, which is how its map was keyed in
            // the first pass.
            _tmpLastMessage = _collectionLastMessage.get(_tmpKey_7);
          } else {
            _tmpLastMessage = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_8 != null) {
            // Looked up but not passed on to the header
            final ChatContact _tmpPinnedBy = _collectionPinnedBy.get(_tmpKey_8);
          }
          final ChatContact _tmpLastMessageSender;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfLastMessageFrom)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfLastMessageFrom);
          }
          if (_tmpKey_9 != null) {
            // The sender is looked up by last_message_from, the key that map was filled with.
            _tmpLastMessageSender = _collectionLastMessageSender.get(_tmpKey_9);
          } else {
            _tmpLastMessageSender = null;
          }
          final ChatGroupState _tmpGroup;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_10 != null) {
            // The group state is looked up by the thread uuid; it is null if the fetch stored no
            // value for that key.
            _tmpGroup = _collectionGroup.get(_tmpKey_10);
          } else {
            _tmpGroup = null;
          }
          final ArrayList _tmpMembersCollection;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfUuid);
          }
          if (_tmpKey_11 != null) {
            // With a uuid present, this returns the list stored for that key, which the first pass
            // created and the fetch could fill. With a NULL uuid no list was collected, so the
            // else branch uses a new empty list.
            _tmpMembersCollection = _collectionMembers.get(_tmpKey_11);
          } else {
            _tmpMembersCollection = new ArrayList();
          }
          // members is assigned after construction because the constructor takes only the thread,
          // pinned, last message, sender and group.
          _result = new ChatHeader(_tmpThread,_tmpPinned,_tmpLastMessage,_tmpLastMessageSender,_tmpGroup);
          _result.members = _tmpMembersCollection;
        } else {
          _result = null;
        }
        // Success is marked only after the header is fully built, so endTransaction commits. If
        // any earlier step throws, this line is skipped and the inner finally still closes the
        // cursor.
        _db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer finally ends the transaction,
        // whether the build succeeded or threw.
        _cursor.close();
      }
    } finally {
      _db.endTransaction();
    }
  }

  @Override
  public void finalize() {
    // Releasing the query here rather than in call keeps it usable if call runs again on the same
    // instance. finalize runs only when the garbage collector reclaims the instance, at no fixed
    // time.
    query.release();
  }
}
