package app.chat.db;

import kotlin.Unit;
import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

public final class ChatStoreEventDispatchFunction implements Function1 {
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
        // The cast runs before the switch, so any kind fails on a non-ArrayMap argument. Kinds other
        // than 0 and 1 load message files.
        ArrayMap map = (ArrayMap) p;
        switch (kind) {
            case 0:
                repository.fetchMessages(map);
                return Unit.INSTANCE;
            case 1:
                repository.fetchGroupMembers(map);
                return Unit.INSTANCE;
            default:
                repository.fetchFiles(map);
                return Unit.INSTANCE;
        }
    }
}
