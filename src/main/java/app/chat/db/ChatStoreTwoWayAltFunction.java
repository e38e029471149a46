/*
 * Passes an ArrayMap to one of two ChatDao fetch methods, delivery receipts for kind 0 and read
 * receipts for any other kind, and returns Unit.
 */
package app.chat.db;

import kotlin.Unit;
import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

public final class ChatStoreTwoWayAltFunction implements Function1 {
    public final int kind;
    public final ChatDao repository;

    public ChatStoreTwoWayAltFunction(ChatDao repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        ChatDao repository = this.repository;
        // The cast comes before the switch, so every kind throws ClassCastException on a
        // non-ArrayMap argument.
        ArrayMap map = (ArrayMap) p;
        switch (kind) {
            case 0:
                repository.fetchDeliveryReceipts(map);
                return Unit.INSTANCE;
            default:
                repository.fetchReadReceipts(map);
                return Unit.INSTANCE;
        }
    }
}
