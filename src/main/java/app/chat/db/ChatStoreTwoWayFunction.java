package app.chat.db;

import Sb.m_2;
import X.a_2;
import fc.l_2;

public final class ChatStoreTwoWayFunction implements l_2 {
    public final int kind;
    public final ChatDao repository;

    public ChatStoreTwoWayFunction(ChatDao repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        ChatDao repository = this.repository;
        a_2 map = (a_2) p;
        // Only kind 0 loads avatars. Every other value, not just 1, loads read state.
        switch (kind) {
            case 0:
                repository.loadGroupAvatars(map);
                return m_2.a;
            default:
                repository.loadMessageReadState(map);
                return m_2.a;
        }
    }
}
