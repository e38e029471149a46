/*
 * Defers one RecordDao.DefaultImpls.saveReceipt call for a fixed DAO, user uuid, chat uuid and
 * long timestamp, run when invoke receives the Continuation.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Holds the arguments for one RecordDao.persistRecord call. invoke expects a Continuation and throws
 * ClassCastException on anything else.
 */
public final class ChatGroupUpsertFunction implements Function1 {
    public final long timestamp;
    public final ChatDao repository;
    public final String userUuid;
    public final String chatUuid;

    public ChatGroupUpsertFunction(long timestamp, ChatDao repository, String userUuid, String chatUuid) {
        this.repository = repository;
        this.userUuid = userUuid;
        this.chatUuid = chatUuid;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object continuation) {
        Continuation continuation2 = (Continuation) continuation;
        ChatDao repository = this.repository;
        repository.getClass();
        // The argument order here is chat uuid, user uuid, timestamp, unlike the constructor's
        // timestamp, repository, user uuid, chat uuid. Both uuids are Strings, so swapping them at
        // a call site still compiles.
        return RecordDao.DefaultImpls.saveReceipt(repository, chatUuid, userUuid, timestamp, continuation2);
    }
}
