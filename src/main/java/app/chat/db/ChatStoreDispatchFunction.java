package app.chat.db;

import Sb.m_2;
import Wb.d_2;
import X.a_2;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;
import fc.l_2;

public final class ChatStoreDispatchFunction implements l_2 {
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
        // Kinds 0 and 1 need a ChatDao target and an a_2 argument. Any other kind treats target as
        // PhoneBookDaoImpl and p as d_2. A mismatched pair throws ClassCastException.
        switch (kind) {
            case 0:
                ((ChatDao) target).loadGroups((a_2) p);
                return m_2.a;
            case 1:
                ((ChatDao) target).loadReplyTargets((a_2) p);
                return m_2.a;
            default:
                PhoneBookDaoImpl store = (PhoneBookDaoImpl) target;
                d_2 continuation = (d_2) p;
                store.getClass();
                return PhoneBookDao.DefaultImpls.clearInactivePhoneBooks(store, continuation);
        }
    }
}
