package app.chat.db;

import Sb.m_2;
import X.a_2;
import fc.l_2;

public final class ChatStoreEventFunction implements l_2 {
    public final int kind;
    public final ChatDao repository;

    public ChatStoreEventFunction(ChatDao repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        ChatDao repository = this.repository;
        // p is cast before the switch, so every kind throws ClassCastException on a non-a_2
        // argument. Kinds other than 0 and 1 load messages by group.
        a_2 map = (a_2) p;
        switch (kind) {
            case 0:
                repository.loadMessageReactions(map);
                return m_2.a;
            case 1:
                repository.loadContacts(map);
                return m_2.a;
            default:
                repository.loadMessagesByGroup(map);
                return m_2.a;
        }
    }
}
