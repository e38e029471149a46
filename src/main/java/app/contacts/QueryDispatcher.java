/*
 * Wraps a DAO, a key and an item list into a one-argument function that takes a Continuation and
 * calls a DAO's default suspend method. Kind 0 updates contacts for a user, kind 1 updates short
 * codes for a user, and any other kind replaces a tenant's clients. Fields are fixed at
 * construction, so every invoke on an instance makes the same call.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import app.data.tenants.TenantClientDao;
import app.data.tenants.TenantDao;
import app.data.users.ShortCodeDao;
import app.data.users.ShortCodeDaoImpl;

import java.util.ArrayList;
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
                // obj must be the Continuation of the suspending caller, and the DefaultImpls
                // result is returned unchanged.
                Continuation continuation = (Continuation) obj;
                return ContactDao.DefaultImpls.updateAllForUser(contactDao, key, items, continuation);
            }
            case 1: {
                ShortCodeDaoImpl shortCodeDao = (ShortCodeDaoImpl) dao;
                Continuation continuation = (Continuation) obj;
                return ShortCodeDao.DefaultImpls.updateAllForUser(shortCodeDao, key, items, continuation);
            }
            default: {
                TenantClientDao tenantClientDao = (TenantClientDao) dao;
                Continuation continuation = (Continuation) obj;
                // This branch requires dao to be a TenantClientDao and items to be an ArrayList;
                // other types fail at the casts.
                return TenantDao.DefaultImpls.replaceClientsForTenant(tenantClientDao, key, (ArrayList) items, continuation);
            }
        }
    }
}
