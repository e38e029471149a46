package app.chat.db;

import Wb.d_2;
import fc.l_2;

/**
 * Holds the arguments for one RecordDao.persistRecord call. invoke expects a d_2 and throws
 * ClassCastException on anything else.
 */
public final class ChatGroupUpsertFunction implements l_2 {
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
        d_2 continuation2 = (d_2) continuation;
        ChatDao repository = this.repository;
        // getClass() throws NullPointerException on a null repository before persistRecord runs.
        repository.getClass();
        return RecordDao.persistRecord(repository, userUuid, chatUuid, timestamp, continuation2);
    }
}
