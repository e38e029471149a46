/*
 * Passes an ArrayMap to one of two ChatDao fetch methods, avatars for kind 0 and quoted messages
 * for any other kind, and returns Unit.
 */
package app.chat.db;

import kotlin.Unit;
import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

public final class ChatStoreTwoWayFunction implements Function1 {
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
        // The cast sits ahead of the switch, so any kind fails with ClassCastException when p is
        // not an ArrayMap.
        ArrayMap map = (ArrayMap) p;
        switch (kind) {
            case 0:
                repository.fetchAvatars(map);
                return Unit.INSTANCE;
            default:
                repository.fetchQuotedMessages(map);
                return Unit.INSTANCE;
        }
    }
}
