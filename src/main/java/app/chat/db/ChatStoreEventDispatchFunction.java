package app.chat.db;

import Sb.m_2;
import X.a_2;
import fc.l_2;

public final class ChatStoreEventDispatchFunction implements l_2 {
    public final int kind;
    public final ChatDao repository;

    public ChatStoreEventDispatchFunction(ChatDao repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        ChatDao repository = this.repository;
        // The cast runs before the switch, so any kind fails on a non-a_2 argument. Kinds other
        // than 0 and 1 load message files.
        a_2 map = (a_2) p;
        switch (kind) {
            case 0:
                repository.loadMessagesByUuid(map);
                return m_2.a;
            case 1:
                repository.loadGroupMembers(map);
                return m_2.a;
            default:
                repository.loadMessageFiles(map);
                return m_2.a;
        }
    }
}
