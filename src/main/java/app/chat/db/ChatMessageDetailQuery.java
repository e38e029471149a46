/*
 * Loads a single message together with all its related data inside one read transaction. A first
 * pass over the cursor collects the keys it needs: the thread, the sender, the quoted message and
 * the message's own uuid. The DAO's fetch methods then fill maps keyed by those values. Only then
 * is the first row turned into a ChatMessageGroup, with each relation looked up from the filled
 * maps. The cursor is closed and the transaction ended on every path.
 */
package app.chat.db;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.ArrayMap;
import android.database.Cursor;

import app.chat.contact.ChatContact;
import app.chat.contact.ChatThread;
import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageGroup;
import app.chat.message.FileAttachment;
import app.chat.message.MessageDelivery;
import app.chat.message.MessageRead;
import app.chat.message.QuotedChatMessage;
import app.chat.message.Reaction;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChatMessageDetailQuery implements Callable<ChatMessageGroup> {
    /**
     * Supplies the database and the fetch helpers that fill the relation maps in place.
     */
    public final ChatDao dao;
    /**
     * Message query whose rows must carry the eleven columns looked up below.
     */
    public final RoomSQLiteQuery statement;

    public ChatMessageDetailQuery(ChatDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public ChatMessageGroup call() {
        // Single-value relations start with null values and are filled by fetch calls. List
        // relations start with an empty list per message uuid.
        ArrayMap<String, ChatThread> _collectionGroup = new ArrayMap<>();
        ArrayMap<String, ChatContact> _collectionContact = new ArrayMap<>();
        ArrayMap<String, QuotedChatMessage> _collectionQuote = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageDelivery>> _collectionDeliveries = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageRead>> _collectionReads = new ArrayMap<>();
        ArrayMap<String, ArrayList<FileAttachment>> _collectionFiles = new ArrayMap<>();
        ArrayMap<String, ArrayList<Reaction>> _collectionReactions = new ArrayMap<>();
        // Running the main query and every relation fetch in one transaction makes them all read
        // the same database state.
        this.dao.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, true);
            try {
                // getColumnIndexOrThrow throws if a column is absent, so a malformed query fails
                // before any row is read.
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
                // Key pass only: nothing is built yet, keys are just gathered so each relation can
                // be fetched in one batch.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfChatGroupUuid) ? null : _cursor.getString(_cursorIndexOfChatGroupUuid);
                    if (_tmpKey != null) {
                        // Map keys are unique, so repeated values collapse; for example, five rows
                        // from the same sender add one contact entry.
                        _collectionGroup.put(_tmpKey, null);
                    }
                    String _tmpKey2 = _cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom);
                    if (_tmpKey2 != null) {
                        _collectionContact.put(_tmpKey2, null);
                    }
                    String _tmpKey3 = _cursor.isNull(_cursorIndexOfReplyTo) ? null : _cursor.getString(_cursorIndexOfReplyTo);
                    if (_tmpKey3 != null) {
                        _collectionQuote.put(_tmpKey3, null);
                    }
                    String _tmpKey4 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    // containsKey keeps an existing list instead of replacing it when the same
                    // uuid appears on more than one row.
                    if (_tmpKey4 != null && !_collectionDeliveries.containsKey(_tmpKey4)) {
                        _collectionDeliveries.put(_tmpKey4, new ArrayList<>());
                    }
                    String _tmpKey5 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    if (_tmpKey5 != null && !_collectionReads.containsKey(_tmpKey5)) {
                        _collectionReads.put(_tmpKey5, new ArrayList<>());
                    }
                    String _tmpKey6 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    if (_tmpKey6 != null && !_collectionFiles.containsKey(_tmpKey6)) {
                        _collectionFiles.put(_tmpKey6, new ArrayList<>());
                    }
                    String _tmpKey7 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                    if (_tmpKey7 != null && !_collectionReactions.containsKey(_tmpKey7)) {
                        _collectionReactions.put(_tmpKey7, new ArrayList<>());
                    }
                }
                // Resets the cursor after the key pass, before it is read again.
                _cursor.moveToPosition(-1);
                // The fetch calls must run after the key pass, because they fill only the keys
                // already present in each map.
                this.dao.fetchGroups(_collectionGroup);
                this.dao.fetchContacts(_collectionContact);
                this.dao.fetchQuotedMessages(_collectionQuote);
                this.dao.fetchDeliveryReceipts(_collectionDeliveries);
                this.dao.fetchReadReceipts(_collectionReads);
                this.dao.fetchFiles(_collectionFiles);
                this.dao.fetchReactions(_collectionReactions);
                // An empty result still reaches setTransactionSuccessful() before returning null, so the call ends
                // normally with no exception.
                if (!_cursor.moveToFirst()) {
                    this.dao.__db.setTransactionSuccessful();
                    return null;
                }
                // Only the first row becomes the result. Any later rows add keys and fetched
                // relations but are not returned.
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpChatGroupUuid = _cursor.isNull(_cursorIndexOfChatGroupUuid) ? null : _cursor.getString(_cursorIndexOfChatGroupUuid);
                String _tmpFrom = _cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom);
                String _tmpTo = _cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo);
                String _tmpToType = _cursor.isNull(_cursorIndexOfToType) ? null : _cursor.getString(_cursorIndexOfToType);
                String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                // Timestamps are stored as epoch milliseconds; for example, 0 maps to
                // 1970-01-01T00:00:00Z. A NULL column gives a null Instant.
                Long _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTime));
                Instant instantOfEpochMilli = _tmp == null ? null : Instant.ofEpochMilli(_tmp.longValue());
                Long _tmp2 = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
                Instant instantOfEpochMilli2 = _tmp2 == null ? null : Instant.ofEpochMilli(_tmp2.longValue());
                Long _tmp3 = _cursor.isNull(_cursorIndexOfDeletedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeletedAt));
                Instant instantOfEpochMilli3 = _tmp3 == null ? null : Instant.ofEpochMilli(_tmp3.longValue());
                String _tmpReplyTo = _cursor.isNull(_cursorIndexOfReplyTo) ? null : _cursor.getString(_cursorIndexOfReplyTo);
                int _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
                ChatMessage _tmpChatMessage = new ChatMessage(_tmpUuid, _tmpChatGroupUuid, _tmpFrom, _tmpTo, _tmpToType, _tmpContent, instantOfEpochMilli, instantOfEpochMilli2, instantOfEpochMilli3, _tmpReplyTo, _tmpReplyCount);
                String _tmpKey8 = _cursor.isNull(_cursorIndexOfChatGroupUuid) ? null : _cursor.getString(_cursorIndexOfChatGroupUuid);
                // get returns null when the key has no entry in the map.
                ChatThread _tmpChatGroup = _tmpKey8 != null ? _collectionGroup.get(_tmpKey8) : null;
                String _tmpKey9 = _cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom);
                ChatContact _tmpContact = _tmpKey9 != null ? _collectionContact.get(_tmpKey9) : null;
                String _tmpKey10 = _cursor.isNull(_cursorIndexOfReplyTo) ? null : _cursor.getString(_cursorIndexOfReplyTo);
                QuotedChatMessage _tmpQuote = _tmpKey10 != null ? _collectionQuote.get(_tmpKey10) : null;
                String _tmpKey11 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                // Every non-null uuid received a list in the key pass, so the lookup finds one. A
                // null uuid gets a fresh empty list that is not stored in the map.
                ArrayList<MessageDelivery> _tmpDeliveriesCollection = _tmpKey11 != null ? _collectionDeliveries.get(_tmpKey11) : new ArrayList<>();
                String _tmpKey12 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                ArrayList<MessageRead> _tmpReadsCollection = _tmpKey12 != null ? _collectionReads.get(_tmpKey12) : new ArrayList<>();
                String _tmpKey13 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                ArrayList<FileAttachment> _tmpFileAttachmentsCollection = _tmpKey13 != null ? _collectionFiles.get(_tmpKey13) : new ArrayList<>();
                String _tmpKey14 = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                ArrayList<Reaction> _tmpReactionsCollection = _tmpKey14 != null ? _collectionReactions.get(_tmpKey14) : new ArrayList<>();
                // The message is wrapped first, and each relation is then attached to the wrapper.
                ChatMessageGroup _chatMessageGroup = new ChatMessageGroup(_tmpChatMessage);
                _chatMessageGroup.setChatGroup(_tmpChatGroup);
                _chatMessageGroup.contact = _tmpContact;
                _chatMessageGroup.quote = _tmpQuote;
                _chatMessageGroup.deliveries = _tmpDeliveriesCollection;
                _chatMessageGroup.reads = _tmpReadsCollection;
                _chatMessageGroup.fileAttachments = _tmpFileAttachmentsCollection;
                _chatMessageGroup.reactions = _tmpReactionsCollection;
                ChatMessageGroup _result = _chatMessageGroup;
                // The transaction is committed only after the result is fully assembled. An
                // exception before this point leaves it unmarked.
                this.dao.__db.setTransactionSuccessful();
                return _result;
            } finally {
                // This inner finally runs before the outer one, so the cursor closes before the
                // transaction ends.
                _cursor.close();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }

    // The statement stays bound while the query may be re-run, so it is released only here.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
