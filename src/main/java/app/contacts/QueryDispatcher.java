package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import app.data.tenants.TenantClientDao;
import app.tenants.TenantClientQueries;
import app.users.UserDao;
import app.data.users.UserDaoImpl;

import java.util.List;

public final class QueryDispatcher implements Function1 {
    public final int kind;

    public final Object dao;

    public final String key;

    public final List items;

    public QueryDispatcher(Object dao, String key, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.key = key;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        List items = this.items;
        String key = this.key;
        Object dao = this.dao;
        switch (kind) {
            case 0: {
                ContactDao2 contactDao = (ContactDao2) dao;
                Continuation continuation = (Continuation) obj;
                return ContactDao.DefaultImpls.syncForUser(contactDao, key, items, continuation);
            }
            case 1: {
                UserDaoImpl userDao = (UserDaoImpl) dao;
                Continuation continuation = (Continuation) obj;
                return UserDao.DefaultImpls.syncForUser(userDao, key, items, continuation);
            }
            default: {
                TenantClientDao tenantClientDao = (TenantClientDao) dao;
                Continuation continuation = (Continuation) obj;
                return TenantClientQueries.DefaultImpls.syncForUser(tenantClientDao, key, items, continuation);
            }
        }
    }
}
