package app.mailbox.db;

import I3.s_2;
import I3.u_2;
import I3.w_2;

import Sb.m_2;

import Wb.d_2;

import android.os.CancellationSignal;

import app.chat.db.ChatStoreListDispatchFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import tc.Y_2;

public final class MailboxMenuDaoImpl implements ChatMessageDao {
    public final s_2 database;
    public final MailboxMenuDeleteByUserQuery deleteByUserQuery;
    public final MailboxMenuInsertAdapter insertAdapter;
    public final MailboxMenuUpdateAdapter updateAdapter;

    public MailboxMenuDaoImpl(s_2 database) {
        this.database = database;
        this.insertAdapter = new MailboxMenuInsertAdapter(database, 1);
        this.updateAdapter = new MailboxMenuUpdateAdapter(database, 0);
        this.deleteByUserQuery = new MailboxMenuDeleteByUserQuery(database);
        new MailboxMenuDeleteAllQuery(database);
    }

    @Override
    public final Y_2 observeMenusByUser(String userUuid) {
        // The 1 matches the single ? placeholder in the SQL.
        w_2 query = w_2.c(1, "SELECT * FROM mailbox_menus WHERE user_uuid = ? ORDER BY name");
        // A null userUuid binds NULL. "user_uuid = NULL" is never true in SQL, so the result is
        // empty.
        if (userUuid == null) {
            query.s0(1);
        } else {
            query.w(1, userUuid);
        }
        return I3.f_2.a(this.database, false, new String[]{"mailbox_menus"}, new MailboxMenuListQuery(this, query));
    }

    @Override
    public final Object insertMenus(ArrayList menus, d_2 continuation) {
        return u_2.a(this.database, new ChatStoreListDispatchFunction(this, 1, menus), continuation);
    }

    @Override
    public final Object deleteMenus(Set uuids, d_2 continuation) {
        return I3.f_2.b(this.database, new MailboxMenuDeleter(this, uuids), continuation);
    }

    @Override
    public final Object deleteMenusForUser(String userUuid, d_2<? super m_2> continuation) {
        // The statement comes from query.a() and goes back through query.c() in the outer finally.
        // This happens even when the transaction throws.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                MailboxMenuDeleteByUserQuery query = MailboxMenuDaoImpl.this.deleteByUserQuery;
                s_2 db = MailboxMenuDaoImpl.this.database;
                M3.f_2 statement = query.a();
                if (userUuid == null) {
                    statement.s0(1);
                } else {
                    statement.w(1, userUuid);
                }
                m_2 result;
                try {
                    db.c();
                    try {
                        statement.A();
                        db.q();
                        result = m_2.a;
                    } finally {
                        db.l();
                    }
                } finally {
                    query.c(statement);
                }
                return result;
            }
        };
        return I3.f_2.b(this.database, callable, continuation);
    }

    @Override
    public final Object upsertMenus(List<GalreNixItem> menus, d_2<? super List<Long>> continuation) {
        // This only inserts. The adapter uses INSERT OR IGNORE, so rows that conflict stay
        // unchanged and are not updated. It returns the ids from l().
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                s_2 db = MailboxMenuDaoImpl.this.database;
                db.c();
                Ub.b_2 ids;
                try {
                    ids = MailboxMenuDaoImpl.this.insertAdapter.l((List) menus);
                    db.q();
                } finally {
                    db.l();
                }
                return ids;
            }
        };
        return I3.f_2.b(this.database, callable, continuation);
    }

    @Override
    public final Object getMenu(String userUuid, String uuid, d_2 continuation) {
        // The 2 matches the two placeholders. uuid is bound without a null check, unlike userUuid.
        w_2 query = w_2.c(2, "SELECT * FROM mailbox_menus WHERE user_uuid = ? AND uuid = ?");
        if (userUuid == null) {
            query.s0(1);
        } else {
            query.w(1, userUuid);
        }
        query.w(2, uuid);
        return I3.f_2.c(this.database, false, new CancellationSignal(), new MailboxMenuLoader(this, query), continuation);
    }

    @Override
    public final Object updateMenus(ArrayList menus, d_2 continuation) {
        // MailboxMenuInserter runs the update adapter, so this updates existing rows by id. It
        // does not insert.
        return I3.f_2.b(this.database, new MailboxMenuInserter(this, menus), continuation);
    }
}
