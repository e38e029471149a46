package app.chat.db;

import Wb.d_2;
import fc.l_2;

import java.util.List;

public final class ChatGroupFilterFunction implements l_2 {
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
        d_2 continuation2 = (d_2) continuation;
        ChatDao repository = this.repository;
        repository.getClass();
        return RecordDao.markRecordsDeleted(repository, userUuid, uuids, continuation2);
    }
}
