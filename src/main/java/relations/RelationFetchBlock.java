package relations;

import androidx.collection.ArrayMap;

import app.data.users2.UserDao2;
import app.phonebook.PhoneBookDaoImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads one chunk of a relation map for RelationUtil.recursiveFetchArrayMap. Kind 0 fills caller
 * ids through a UserDao2, any other kind fills contact details through a PhoneBookDaoImpl.
 */
public final class RelationFetchBlock implements Function1 {
    public final int kind;
    public final Object dao;

    public RelationFetchBlock(int kind, Object dao) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object map) {
        switch (this.kind) {
            case 0:
                ((UserDao2) this.dao).loadCallerIds((ArrayMap) map);
                return Unit.INSTANCE;
            default:
                ((PhoneBookDaoImpl) this.dao).loadContactDetails((ArrayMap) map);
                return Unit.INSTANCE;
        }
    }
}
