package app.data.contacts;

import I3.s_2;

import Sb.m_2;

import app.app.util.StringBuilderUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Deletes, in one statement, every row whose uuid is in the given set.
 */
public final class DeleteSoundsByUuids implements Callable {
    public final SoundDaoImpl dao;

    public final Collection uuids;

    public DeleteSoundsByUuids(SoundDaoImpl soundDaoImpl, Set set) {
        this.dao = soundDaoImpl;
        this.uuids = set;
    }

    @Override
    public final Object call() {
        StringBuilder stringBuilder = StringBuilderUtil.newBuilder("DELETE FROM sounds WHERE uuid IN (");
        Collection collection = this.uuids;
        // one "?" placeholder per uuid
        K3.c_2.b(collection.size(), stringBuilder);
        String sql = stringBuilder.append(")").toString();
        SoundDaoImpl soundDaoImpl = this.dao;
        M3.f_2 stmt = soundDaoImpl.database.e(sql);
        // Parameters are 1-based and bound in iterator order, one per placeholder added above.
        int _argIndex = 1;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            String arg = (String) it.next();
            // A null element binds NULL, and uuid IN (NULL) matches no row.
            if (arg == null) {
                stmt.s0(_argIndex);
            } else {
                stmt.w(_argIndex, arg);
            }
            _argIndex++;
        }
        s_2 roomDatabase = soundDaoImpl.database;
        roomDatabase.c();
        try {
            // q() is reached only if A() returns without throwing, while l() runs either way.
            stmt.A();
            roomDatabase.q();
            return m_2.a;
        } finally {
            roomDatabase.l();
        }
    }
}
