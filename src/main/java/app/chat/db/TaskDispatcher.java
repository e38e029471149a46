/*
 * Routes a batch save to one of four DAO helpers, chosen by the kind fixed at construction. Each
 * helper gets the stored target, the stored list and the continuation passed to invoke, and its
 * result is returned as is.
 */
package app.chat.db;

import app.data.contacts.SoundDao;
import app.data.contacts.SoundDaoImpl;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

// Passes the stored list and the given continuation to one of several DAO helpers, chosen by kind.
public final class TaskDispatcher implements Function1 {
    public final int kind;
    public final Object target;
    public final List args;

    public TaskDispatcher(int kind, Object target, List args) {
        this.kind = kind;
        this.target = target;
        this.args = args;
    }

    @Override
    public final Object invoke(Object continuation) {
        // Kind 0 saves chat participants, 1 saves group members and 2 saves phone book contacts;
        // every other kind goes to the sound upsert. target must match the branch's cast, or a
        // ClassCastException is thrown.
        switch (kind) {
            case 0:
                return ChatContactDaoImpl.superSaveParticipants((ChatContactDaoImpl) target, args, (Continuation) continuation);
            case 1:
                return RecordDao.DefaultImpls.saveGroupMembers((ChatDao) target, args, (Continuation) continuation);
            case 2:
                return PhoneBookDao.DefaultImpls.upsertContactsWithDetails((PhoneBookDaoImpl) target, args, (Continuation) continuation);
            default:
                return SoundDao.DefaultImpls.upsert((SoundDaoImpl) target, args, (Continuation) continuation);
        }
    }
}
