/*
 * Implements the data-access methods for the chat_contacts table on top of Room. Read methods bind
 * nullable string arguments into a RoomSQLiteQuery and hand it to a loader callable. getAll and
 * getContactWithUuid return Flows that re-run the loader when chat_contacts changes, while the
 * others suspend for a single result. Write methods run in transactions through
 * CoroutinesRoom.execute or RoomDatabaseKt.withTransaction. The static super* helpers let
 * transaction code holding only this DAO reach the base class versions of saveParticipants and
 * upsert.
 */
package app.chat.db;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import android.os.CancellationSignal;

import app.chat.contact.ChatParticipant;
import app.chat.contact.ChatContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ChatContactDaoImpl extends BatchSyncer {
    /**
     * Database that every statement, flow and transaction in this class runs against.
     */
    public final RoomDatabase __db;
    /**
     * Built once per DAO and reused for every batch, so each adapter keeps one prepared statement.
     */
    public final ContactInsertionAdapter insertionAdapter;
    public final ContactUpdateAdapter updateAdapter;
    public final ContactPartialUpdateAdapter partialUpdateAdapter;

    public ChatContactDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The insert adapter skips conflicting rows, and the update adapters abort on constraint
        // errors; see their queries.
        this.insertionAdapter = new ContactInsertionAdapter(__db, 1);
        this.updateAdapter = new ContactUpdateAdapter(__db, 0);
        this.partialUpdateAdapter = new ContactPartialUpdateAdapter(__db, 0);
        new ContactDeleteAllQuery(__db);
    }

    // Gives the transaction callback access to the base class implementation.
    public static Object superSaveParticipants(ChatContactDaoImpl dao, List list, Continuation continuation) {
        return dao.baseSaveParticipants(list, continuation);
    }

    /**
     * Same bridge as superSaveParticipants, for upsert. Being static lets code outside the class
     * call the private baseUpsert through a DAO reference.
     */
    public static Object superUpsert(ChatContactDaoImpl dao, List list, Continuation continuation) {
        return dao.baseUpsert(list, continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Flow getAll(String str) {
        // Only rows that belong to the user and have a true active column are returned, sorted by
        // name. The 1 is the number of bind arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_contacts WHERE user_uuid = ? and active ORDER BY name", 1);
        // A null argument binds SQL NULL, and "user_uuid = NULL" is never true in SQL, so no row
        // matches.
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        // Listing chat_contacts makes Room re-run the loader whenever that table is invalidated.
        // The false flag means the query does not run inside a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"chat_contacts"}, new UserListLoader(this, _statement));
    }

    @Override // app.chat.db.BatchSyncer
    public Flow getContactWithUuid(String str) {
        // LIMIT 1 means the flow delivers at most one row per emission.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_contacts WHERE uuid = ? LIMIT 1", 1);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"chat_contacts"}, new UserFinder(this, _statement));
    }

    @Override // app.chat.db.BatchSyncer
    public Object getContactsWithUuid(Set set, Continuation continuation) {
        // Builds one placeholder per set element; for example, a set of 3 uuids gives "IN (?,?,?)"
        // and a statement acquired with 3 arguments.
        StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM chat_contacts WHERE uuid IN (");
        int _inputSize = set.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        // Bind positions are 1-based and follow the set's iteration order, which lines up with the
        // placeholder count because both come from the same set.
        int _argIndex = 1;
        for (String _item : (Set<String>) set) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The CancellationSignal lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new UserListLoader2(this, _statement), continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object getContact(String str, String str2, Continuation continuation) {
        // Both the contact uuid and the owning user_uuid must match. A null in either matches
        // nothing, because "= NULL" is never true.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_contacts WHERE uuid = ? and user_uuid = ? LIMIT 1", 2);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        if (str2 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, str2);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new UserLoader(this, _statement), continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object insertAll(List list, Continuation listContinuation) {
        // The true flag runs the callable inside a transaction, so the whole list is written or
        // none of it is.
        return CoroutinesRoom.execute(this.__db, true, new ChatGroupListTransactionCallable(this, list), listContinuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object saveAll(ChatContact[] chatContactArr, Continuation processArrayContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new ChatGroupsTransactionCallable(this, chatContactArr), processArrayContinuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object updateAll(ArrayList arrayList, Continuation listContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new ChatGroupMembersDeleteCallable(this, arrayList), listContinuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object partialUpdateAll(final List<ChatParticipant> list, Continuation<? super Unit> continuation) {
        // The whole list is written between beginTransaction() and setTransactionSuccessful(), with endTransaction() in finally on every path.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                ChatContactDaoImpl.this.__db.beginTransaction();
                try {
                    ChatContactDaoImpl.this.partialUpdateAdapter.handleMultiple(list);
                    ChatContactDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatContactDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object upsert(ArrayList list, Continuation continuation) {
        // withTransaction runs the block in one Room transaction, so every write it makes commits
        // or rolls back together.
        final ArgumentBoundFunction _function = new ArgumentBoundFunction(this, 0, list);
        return RoomDatabaseKt.withTransaction(this.__db, _function, continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object saveParticipants(List<ChatParticipant> list, Continuation<? super Unit> continuation) {
        // Same transactional pattern as upsert, applied to the participant list.
        final TaskDispatcher _function = new TaskDispatcher(0, this, list);
        return RoomDatabaseKt.withTransaction(this.__db, _function, continuation);
    }

    /**
     * Bridges to the base class version for superSaveParticipants.
     */
    private Object baseSaveParticipants(List list, Continuation continuation) {
        return super.saveParticipants(list, continuation);
    }

    /**
     * Bridges to the base class version for superUpsert.
     */
    private Object baseUpsert(List list, Continuation continuation) {
        // The cast throws ClassCastException if the list passed in is not an ArrayList.
        return super.upsert((ArrayList) list, continuation);
    }
}
