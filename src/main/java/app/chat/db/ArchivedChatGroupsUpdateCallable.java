package app.chat.db;

import I3.s_2;
import K3.c_2;
import M3.f_2;
import k1.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ArchivedChatGroupsUpdateCallable implements Callable {
    public final List uuids;
    public final String userUuid;
    public final ChatDao repository;

    public ArchivedChatGroupsUpdateCallable(ChatDao repository, String userUuid, ArrayList uuids) {
        this.repository = repository;
        this.uuids = uuids;
        this.userUuid = userUuid;
    }

    @Override
    public final Object call() {
        s_2 database;
        // Sets is_archived to true for listed uuids and false for this user's other rows. The
        // WHERE clause leaves rows of other users untouched.
        StringBuilder statement = g_2.a("UPDATE chat_groups SET is_archived = uuid IN (");
        List uuids = this.uuids;
        int size = uuids.size();
        c_2.b(size, statement);
        // The user placeholder comes last, so it is bound at size + 1. With three uuids it is
        // index 4. Reordering the SQL means changing these indices.
        String sql = statement.append(") WHERE user_uuid = ").append("?").toString();
        ChatDao repository = this.repository;
        f_2 compiled = repository.database.e(sql);
        // Bind each uuid to its placeholder, NULL where missing
        int index = 1;
        for (String uuid : (List<String>) uuids) {
            if (uuid == null) {
                compiled.s0(index);
            } else {
                compiled.w(index, uuid);
            }
            index++;
        }
        // The user uuid follows the list placeholders
        int i = size + 1;
        String str = userUuid;
        if (str == null) {
            compiled.s0(i);
        } else {
            compiled.w(i, str);
        }
        database = repository.database;
        database.c();
        try {
            Integer result = compiled.A();
            database.q();
            return result;
        } finally {
            database.l();
        }
    }
}
