/*
 * Loads a list of messages, each with its sender contact, file attachments and read receipts,
 * inside one transaction. The first cursor pass gathers sender values and message uuids into maps.
 * The DAO's fetch methods fill those maps, and a second pass turns every row into a
 * MessageWithFiles in cursor order. Unlike the single-message query, every row is returned, not
 * just the first.
 */
package app.chat.db;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.ArrayMap;
import android.database.Cursor;

import app.chat.contact.ChatContact;
import app.chat.message.ChatMessage;
import app.chat.message.FileAttachment;
import app.chat.message.MessageRead;
import app.chat.message.MessageWithFiles;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatMessagesQuery implements Callable<List<MessageWithFiles>> {
    public final ChatDao dao;
    public final RoomSQLiteQuery statement;

    public ChatMessagesQuery(ChatDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public List<MessageWithFiles> call() {
        // Keyed by message uuid; each value becomes that message's attachment or receipt list.
        ArrayMap<String, ArrayList<FileAttachment>> _collectionFiles = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageRead>> _collectionReadReceipts = new ArrayMap<>();
        this.dao.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, true);
            try {
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                int _cursorIndexOfChatGroupUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_group_uuid");
                int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
                int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
                int _cursorIndexOfToType = CursorUtil.getColumnIndexOrThrow(_cursor, "to_type");
                int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
                int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to");
                int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_count");
                // Keyed by the sender column; values stay null until fetchContacts fills them.
                ArrayMap<String, ChatContact> _collectionContact = new ArrayMap<>();
                // First pass collects keys only, so each relation can be fetched with one batched
                // call.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom);
                    if (_tmpKey != null) {
                        // Duplicate senders collapse into one key, so each contact is fetched once
                        // however many messages it sent.
                        _collectionContact.put(_tmpKey, null);
                    }
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    if (_tmpKey2 != null && !_collectionFiles.containsKey(_tmpKey2)) {
                        _collectionFiles.put(_tmpKey2, new ArrayList<>());
                    }
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    if (_tmpKey3 != null && !_collectionReadReceipts.containsKey(_tmpKey3)) {
                        _collectionReadReceipts.put(_tmpKey3, new ArrayList<>());
                    }
                }
                // Required here: without the rewind, moveToNext at the end of the cursor would
                // return false at once and the result list would be empty.
                _cursor.moveToPosition(-1);
                // Each fetch fills its map in place and must follow the key pass.
                this.dao.fetchContacts(_collectionContact);
                this.dao.fetchFiles(_collectionFiles);
                this.dao.fetchReadReceipts(_collectionReadReceipts);
                // Sized from the row count, since the loop below adds exactly one item per row.
                ArrayList<MessageWithFiles> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Each row is read in full, so the list holds one entry per cursor row in the
                    // query's order.
                    String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    String _tmpChatGroupUuid = _cursor.isNull(_cursorIndexOfChatGroupUuid) ? null : _cursor.getString(_cursorIndexOfChatGroupUuid);
                    String _tmpFrom = _cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom);
                    String _tmpTo = _cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo);
                    String _tmpToType = _cursor.isNull(_cursorIndexOfToType) ? null : _cursor.getString(_cursorIndexOfToType);
                    String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                    // Epoch milliseconds become an Instant; NULL stays null.
                    Long _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTime));
                    Instant instantOfEpochMilli = _tmp == null ? null : Instant.ofEpochMilli(_tmp.longValue());
                    Long _tmp2 = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                    Instant instantOfEpochMilli2 = _tmp2 == null ? null : Instant.ofEpochMilli(_tmp2.longValue());
                    Long _tmp3 = _cursor.isNull(_cursorIndexOfDeletedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeletedAt));
                    Instant instantOfEpochMilli3 = _tmp3 == null ? null : Instant.ofEpochMilli(_tmp3.longValue());
                    String _tmpReplyTo = _cursor.isNull(_cursorIndexOfReplyTo) ? null : _cursor.getString(_cursorIndexOfReplyTo);
                    int _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
                    ChatMessage _item = new ChatMessage(_tmpUuid, _tmpChatGroupUuid, _tmpFrom, _tmpTo, _tmpToType, _tmpContent, instantOfEpochMilli, instantOfEpochMilli2, instantOfEpochMilli3, _tmpReplyTo, _tmpReplyCount);
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom);
                    // The contact is null when the sender is NULL or was not found by the fetch.
                    ChatContact _tmpContact = _tmpKey4 != null ? _collectionContact.get(_tmpKey4) : null;
                    String _tmpKey5 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    // Every non-null uuid got a list in the key pass. A null uuid gets an unshared
                    // empty list.
                    ArrayList<FileAttachment> _tmpFilesCollection = _tmpKey5 != null ? _collectionFiles.get(_tmpKey5) : new ArrayList<>();
                    String _tmpKey6 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    ArrayList<MessageRead> _tmpReadCollection = _tmpKey6 != null ? _collectionReadReceipts.get(_tmpKey6) : new ArrayList<>();
                    MessageWithFiles _item2 = new MessageWithFiles(_item, _tmpContact, _tmpFilesCollection, _tmpReadCollection);
                    _result.add(_item2);
                }
                // setTransactionSuccessful() is reached only after the whole list is built. endTransaction() in the outer finally runs
                // on every path, including exceptions.
                this.dao.__db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor closes before the statement is released, and both happen before the
                // outer finally ends the transaction.
                _cursor.close();
                // release() on the statement runs after every call, whether it returns or throws.
                this.statement.release();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
