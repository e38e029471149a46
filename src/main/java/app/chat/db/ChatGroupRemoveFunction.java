package app.chat.db;

import Wb.d_2;
import fc.l_2;

import java.util.Collection;
import java.util.Set;

public final class ChatGroupRemoveFunction implements l_2 {
    public final Collection uuids;
    public final String userUuid;
    public final ChatDao repository;

    /**
     * The constructor accepts only a Set, so the uuids reaching deleteInChunks hold no duplicates.
     */
    public ChatGroupRemoveFunction(ChatDao repository, String userUuid, Set uuids) {
        this.repository = repository;
        this.userUuid = userUuid;
        this.uuids = uuids;
    }

    @Override
    public final Object invoke(Object continuation) {
        d_2 continuation2 = (d_2) continuation;
        ChatDao repository = this.repository;
        repository.getClass();
        return RecordDao.deleteInChunks(repository, userUuid, uuids, continuation2);
    }
}
