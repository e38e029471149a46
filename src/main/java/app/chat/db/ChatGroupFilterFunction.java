/*
 * Defers one RecordDao.markRecordsDeleted call for a fixed DAO, user uuid and uuid list. invoke
 * supplies only the coroutine Continuation and returns whatever that call returns.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ChatGroupFilterFunction implements Function1 {
    public final String userUuid;
    public final List uuids;
    public final ChatDao repository;

    public ChatGroupFilterFunction(ChatDao repository, String userUuid, List uuids) {
        this.repository = repository;
        this.userUuid = userUuid;
        this.uuids = uuids;
    }

    @Override
    public final Object invoke(Object continuation) {
        Continuation continuation2 = (Continuation) continuation;
        ChatDao repository = this.repository;
        // getClass() throws NullPointerException on a null repository, so a missing DAO fails here
        // before the delegate runs.
        repository.getClass();
        return RecordDao.markRecordsDeleted(repository, userUuid, uuids, continuation2);
    }
}
