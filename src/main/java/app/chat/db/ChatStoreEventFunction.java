package app.chat.db;

import kotlin.Unit;
import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

public final class ChatStoreEventFunction implements Function1 {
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
        // p is cast before the switch, so every kind throws ClassCastException on a non-ArrayMap
        // argument. Kinds other than 0 and 1 load messages by group.
        ArrayMap map = (ArrayMap) p;
        switch (kind) {
            case 0:
                repository.fetchReactions(map);
                return Unit.INSTANCE;
            case 1:
                repository.fetchContacts(map);
                return Unit.INSTANCE;
            default:
                repository.fetchGroupMessages(map);
                return Unit.INSTANCE;
        }
    }
}
