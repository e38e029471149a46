package app.chat.db;

import android.os.CancellationSignal;

import app.chat.contact.ChatParticipant;
import app.chat.contact.ChatContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Contact queries and writes on the chat_contacts table.
 */
public final class ChatContactDaoImpl extends BatchSyncer {
    public final I3.s_2 __db;
    public final ContactInsertionAdapter insertionAdapter;
    public final ContactUpdateAdapter updateAdapter;
    public final ContactPartialUpdateAdapter partialUpdateAdapter;

    public ChatContactDaoImpl(I3.s_2 __db) {
        this.__db = __db;
        this.insertionAdapter = new ContactInsertionAdapter(__db, 1);
        this.updateAdapter = new ContactUpdateAdapter(__db, 0);
        this.partialUpdateAdapter = new ContactPartialUpdateAdapter(__db, 0);
        new ContactDeleteAllQuery(__db);
    }

    // Gives the transaction callback access to the base class implementation.
    public static Object superUpdateLastReadId(ChatContactDaoImpl dao, List list, Wb.d_2 continuation) {
        return dao.baseUpdateLastReadId(list, continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public tc.Y_2 getAll(String str) {
        // A null user uuid is bound as SQL NULL. `user_uuid = NULL` is never true, so such a call
        // matches no rows.
        I3.w_2 _statement = I3.w_2.c(1, "SELECT * FROM chat_contacts WHERE user_uuid = ? and active ORDER BY name");
        if (str == null) {
            _statement.s0(1);
        } else {
            _statement.w(1, str);
        }
        return I3.f_2.a(this.__db, false, new String[]{"chat_contacts"}, new UserListLoader(this, _statement));
    }

    @Override // app.chat.db.BatchSyncer
    public tc.Y_2 getContactWithUuid(String str) {
        // LIMIT 1 means at most one contact is returned even if uuids repeat.
        I3.w_2 _statement = I3.w_2.c(1, "SELECT * FROM chat_contacts WHERE uuid = ? LIMIT 1");
        if (str == null) {
            _statement.s0(1);
        } else {
            _statement.w(1, str);
        }
        return I3.f_2.a(this.__db, false, new String[]{"chat_contacts"}, new UserFinder(this, _statement));
    }

    @Override // app.chat.db.BatchSyncer
    public Object getContactsWithUuid(Set<String> set, Wb.d_2 continuation) {
        // One placeholder is emitted per set element. For example, a set of 3 uuids gives 3
        // arguments bound at indexes 1, 2 and 3.
        StringBuilder _stringBuilder = k1.g_2.a("SELECT * FROM chat_contacts WHERE uuid IN (");
        int _inputSize = set.size();
        K3.c_2.b(_inputSize, _stringBuilder);
        _stringBuilder.append(")");
        I3.w_2 _statement = I3.w_2.c(_inputSize, _stringBuilder.toString());
        int _argIndex = 1;
        // Binding follows the set's iteration order. A null element is bound as NULL, which IN
        // never matches.
        for (String _item : set) {
            if (_item == null) {
                _statement.s0(_argIndex);
            } else {
                _statement.w(_argIndex, _item);
            }
            _argIndex++;
        }
        return I3.f_2.c(this.__db, false, new CancellationSignal(), new UserListLoader2(this, _statement), continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object getContact(String str, String str2, GetContactContinuation continuation) {
        // Both uuid and user_uuid must match. Parameter 1 is the contact uuid and parameter 2 is
        // the user uuid.
        I3.w_2 _statement = I3.w_2.c(2, "SELECT * FROM chat_contacts WHERE uuid = ? and user_uuid = ? LIMIT 1");
        if (str == null) {
            _statement.s0(1);
        } else {
            _statement.w(1, str);
        }
        if (str2 == null) {
            _statement.s0(2);
        } else {
            _statement.w(2, str2);
        }
        return I3.f_2.c(this.__db, false, new CancellationSignal(), new UserLoader(this, _statement), continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object getParticipantsWithIds(List<String> list, BatchSyncer.ListContinuation listContinuation) {
        return I3.f_2.b(this.__db, new ChatGroupListTransactionCallable(this, list), listContinuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object insert(ChatContact[] chatContactArr, ProcessArrayContinuation processArrayContinuation) {
        return I3.f_2.b(this.__db, new ChatGroupsTransactionCallable(this, chatContactArr), processArrayContinuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object deleteMembersNotIn(ArrayList<String> arrayList, BatchSyncer.ListContinuation listContinuation) {
        return I3.f_2.b(this.__db, new ChatGroupMembersDeleteCallable(this, arrayList), listContinuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object partialUpdateAll(final List<ChatParticipant> list, Wb.d_2<? super Sb.m_2> continuation) {
        // The whole list is written between c() and q(), with l() in finally on every path.
        return I3.f_2.b(this.__db, new Callable<Sb.m_2>() {
            @Override // java.util.concurrent.Callable
            public Sb.m_2 call() {
                ChatContactDaoImpl.this.__db.c();
                try {
                    ChatContactDaoImpl.this.partialUpdateAdapter.f(list);
                    ChatContactDaoImpl.this.__db.q();
                    return Sb.m_2.a;
                } finally {
                    ChatContactDaoImpl.this.__db.l();
                }
            }
        }, continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object setUnread(ArrayList list, Wb.d_2 continuation) {
        final ArgumentBoundFunction _function = new ArgumentBoundFunction(this, 0, list);
        return I3.u_2.a(this.__db, _function, continuation);
    }

    @Override // app.chat.db.BatchSyncer
    public Object updateLastReadId(List<ChatParticipant> list, Wb.d_2<? super Sb.m_2> continuation) {
        final TaskDispatcher _function = new TaskDispatcher(0, this, list);
        return I3.u_2.a(this.__db, _function, continuation);
    }

    /**
     * Bridges to the base class version for superUpdateLastReadId.
     */
    private Object baseUpdateLastReadId(List list, Wb.d_2 continuation) {
        return super.updateLastReadId(list, continuation);
    }
}
