package app.contacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavouriteUpdateQuery implements Callable {
    public final ContactDao2 database;
    public final String userUuid;
    public final List uuids;

    public FavouriteUpdateQuery(ContactDao2 contactDao2, ArrayList arrayList, String str) {
        this.database = contactDao2;
        this.uuids = arrayList;
        this.userUuid = str;
    }

    @Override
    public final Object call() {
        StringBuilder builder = k1.g_2.a("UPDATE contacts SET favourite = uuid IN (");
        List list = this.uuids;
        int size = list.size();
        K3.c_2.b(size, builder);
        builder.append(") WHERE user_uuid = ");
        builder.append("?");
        final String sql = builder.toString();
        ContactDao2 contactDao2 = this.database;
        M3.f_2 statement = contactDao2.database.e(sql);
        Iterator iterator = list.iterator();
        int index = 1;
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            if (str == null) {
                statement.s0(index);
            } else {
                statement.w(index, str);
            }
            index++;
        }
        String str2 = this.userUuid;
        if (str2 == null) {
            statement.s0(size + 1);
        } else {
            statement.w(size + 1, str2);
        }
        I3.s_2 roomDatabase = contactDao2.database;
        roomDatabase.c();
        try {
            Integer updated = statement.A();
            roomDatabase.q();
            return updated;
        } finally {
            roomDatabase.l();
        }
    }
}
