/*
 * Defers one of three suspend calls chosen by kind: RecordDao.DefaultImpls.clearGroup with a user
 * uuid, GaldeRiaDao.DefaultImpls.upsert with a list, or PhoneBookDao.DefaultImpls.upsertContacts
 * with a list. Target and values are held as Object and cast only when invoke runs. The invoke
 * argument serves as the coroutine Continuation, and the delegate's result is returned as is.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import app.galderia.GaldeRiaDao;
import app.galderia.GaldeRiaDao2;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ChatStoreValueDispatchFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final Object values;

    public ChatStoreValueDispatchFunction(Object target, int kind, Object values) {
        this.kind = kind;
        this.target = target;
        this.values = values;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        Object values = this.values;
        Object target = this.target;
        // kind fixes both casts. Kind 0 takes a ChatDao with a String user uuid. Kind 1 takes a
        // GaldeRiaDao2 with a List. Any other kind takes a PhoneBookDaoImpl with a List. A
        // mismatched pair throws ClassCastException.
        switch (kind) {
            case 0:
                ChatDao repository = (ChatDao) target;
                String userUuid = (String) values;
                Continuation continuation = (Continuation) p;
                repository.getClass();
                return RecordDao.DefaultImpls.clearGroup(repository, userUuid, continuation);
            case 1:
                GaldeRiaDao2 store = (GaldeRiaDao2) target;
                List items = (List) values;
                Continuation continuation2 = (Continuation) p;
                store.getClass();
                return GaldeRiaDao.DefaultImpls.upsert(store, items, continuation2);
            // Any kind other than 0 or 1, negative ones included, ends up in the phone book call.
            default:
                PhoneBookDaoImpl store2 = (PhoneBookDaoImpl) target;
                List userUuids = (List) values;
                Continuation continuation3 = (Continuation) p;
                // getClass() makes a null target throw NullPointerException before upsertContacts
                // is reached.
                store2.getClass();
                return PhoneBookDao.DefaultImpls.upsertContacts(store2, userUuids, continuation3);
        }
    }
}
