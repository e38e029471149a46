/*
 * Defers one RecordDao.DefaultImpls.syncGroups call with a fixed DAO, user uuid and uuid set.
 * invoke takes only the Continuation.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.Set;

public final class ChatGroupRemoveFunction implements Function1 {
    public final Collection uuids;
    public final String userUuid;
    public final ChatDao repository;

    public ChatGroupRemoveFunction(ChatDao repository, String userUuid, Set uuids) {
        this.repository = repository;
        this.userUuid = userUuid;
        this.uuids = uuids;
    }

    @Override
    public final Object invoke(Object continuation) {
        Continuation continuation2 = (Continuation) continuation;
        ChatDao repository = this.repository;
        repository.getClass();
        // The field is typed Collection but is set only from the Set constructor parameter, so
        // this cast back to Set cannot fail.
        return RecordDao.DefaultImpls.syncGroups(repository, userUuid, (Set) uuids, continuation2);
    }
}
