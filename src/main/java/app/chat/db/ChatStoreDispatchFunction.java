package app.chat.db;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.collection.ArrayMap;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;
import kotlin.jvm.functions.Function1;

public final class ChatStoreDispatchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ChatStoreDispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 and 1 need a ChatDao target and an ArrayMap argument. Any other kind treats target as
        // PhoneBookDaoImpl and p as Continuation. A mismatched pair throws ClassCastException.
        switch (kind) {
            case 0:
                ((ChatDao) target).fetchGroups((ArrayMap) p);
                return Unit.INSTANCE;
            case 1:
                ((ChatDao) target).fetchMessagesWithGroup((ArrayMap) p);
                return Unit.INSTANCE;
            default:
                PhoneBookDaoImpl store = (PhoneBookDaoImpl) target;
                Continuation continuation = (Continuation) p;
                store.getClass();
                return PhoneBookDao.DefaultImpls.clearInactivePhoneBooks(store, continuation);
        }
    }
}
