/*
 * Serves the chat message DAO from a Room table of menu rows, handing each operation to a callable
 * or adapter that owns its SQL. Reads go through MailboxMenuListQuery, as a Flow that reruns when
 * the table changes, or through MailboxMenuLoader for one row. Writes go through the insert and
 * update adapters, the shared delete-by-user statement or MailboxMenuDeleter, and each runs inside
 * a transaction, so a statement that throws is rolled back.
 */
package app.mailbox.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import app.chat.db.ChatStoreListDispatchFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class MailboxMenuDaoImpl implements ChatMessageDao {
    public final RoomDatabase database;
    /**
     * Each call borrows the compiled statement with acquire() and hands it back with release(),
     * which lets later calls reuse it.
     */
    public final MailboxMenuDeleteByUserQuery deleteByUserQuery;
    /**
     * Inserts with conflicting rows ignored; insertMenus drives it.
     */
    public final MailboxMenuInsertAdapter insertAdapter;
    /**
     * Updates rows matched by id; MailboxMenuInserter drives it from updateMenus.
     */
    public final MailboxMenuUpdateAdapter updateAdapter;

    public MailboxMenuDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MailboxMenuInsertAdapter(database, 1);
        this.updateAdapter = new MailboxMenuUpdateAdapter(database, 0);
        this.deleteByUserQuery = new MailboxMenuDeleteByUserQuery(database);
        new MailboxMenuDeleteAllQuery(database);
    }

    @Override
    public final Flow observeMenusByUser(String userUuid) {
        // This query is not released here, because the Flow reruns the same bound query on every
        // table change; MailboxMenuListQuery.finalize releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mailbox_menus WHERE user_uuid = ? ORDER BY name", 1);
        // A null uuid binds SQL NULL, and user_uuid = NULL is never true, so the Flow then emits
        // only empty lists.
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        // Runs outside a transaction; the table name array is what Room watches when deciding to
        // rerun the query.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"mailbox_menus"}, new MailboxMenuListQuery(this, query));
    }

    @Override
    public final Object upsert(List menus, Continuation continuation) {
        // Hands the list to ChatStoreListDispatchFunction and runs it inside one Room transaction,
        // which is rolled back if it throws.
        return RoomDatabaseKt.withTransaction(this.database, new ChatStoreListDispatchFunction(this, 1, menus), continuation);
    }

    @Override
    public final Object deleteMenus(Set uuids, Continuation continuation) {
        // The deleter builds its SQL on each call because the number of placeholders depends on
        // the size of the set.
        return CoroutinesRoom.execute(this.database, true, new MailboxMenuDeleter(this, uuids), continuation);
    }

    @Override
    public final Object deleteMenusForUser(String userUuid, Continuation<? super Unit> continuation) {
        // The statement comes from query.acquire() and goes back through query.release() in the outer finally.
        // This happens even when the transaction throws.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                MailboxMenuDeleteByUserQuery query = MailboxMenuDaoImpl.this.deleteByUserQuery;
                RoomDatabase db = MailboxMenuDaoImpl.this.database;
                SupportSQLiteStatement statement = query.acquire();
                // As in the read queries, a null user matches no rows, so the delete then changes
                // nothing.
                if (userUuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, userUuid);
                }
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    query.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object insertMenus(List<GalreNixItem> menus, Continuation<? super List<Long>> continuation) {
        // This only inserts. The adapter uses INSERT OR IGNORE, so rows that conflict stay
        // unchanged and are not updated. It returns the row ids, -1 for each ignored row.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RoomDatabase db = MailboxMenuDaoImpl.this.database;
                db.beginTransaction();
                List<Long> ids;
                try {
                    ids = MailboxMenuDaoImpl.this.insertAdapter.insertAndReturnIdsList((List) menus);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return ids;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object getMenu(String userUuid, String uuid, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mailbox_menus WHERE user_uuid = ? AND uuid = ?", 2);
        if (userUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userUuid);
        }
        query.bindString(2, uuid);
        // The CancellationSignal lets Room stop the read if the calling coroutine is cancelled;
        // MailboxMenuLoader releases the query after its single use.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MailboxMenuLoader(this, query), continuation);
    }

    @Override
    public final Object updateMenus(ArrayList menus, Continuation continuation) {
        // Resumes the continuation with the number of rows the update adapter changed.
        return CoroutinesRoom.execute(this.database, true, new MailboxMenuInserter(this, menus), continuation);
    }
}
