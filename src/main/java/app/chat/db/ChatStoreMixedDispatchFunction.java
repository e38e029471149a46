package app.chat.db;

import Wb.d_2;
import app.chat.contact.ChatRequest;
import app.meet.MeetingDao;
import app.meet.MeetingDaoImpl;
import app.meet.MeetingRoomWithMembers;
import fc.l_2;

import java.util.List;

public final class ChatStoreMixedDispatchFunction implements l_2 {
    public final int kind;
    public final Object target;
    public final Object values;

    public ChatStoreMixedDispatchFunction(Object target, int kind, Object values) {
        this.kind = kind;
        this.target = target;
        this.values = values;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        Object values = this.values;
        Object target = this.target;
        // Kinds 0 and 1 both need a ChatDao but differ in values: a List for 0, a ChatRequest for
        // 1. Any other kind needs a MeetingDaoImpl with a MeetingRoomWithMembers.
        switch (kind) {
            case 0:
                ChatDao repository = (ChatDao) target;
                List items = (List) values;
                d_2 continuation = (d_2) p;
                repository.getClass();
                return RecordDao.updateGroupedItems(repository, items, continuation);
            case 1:
                ChatDao repository2 = (ChatDao) target;
                ChatRequest request = (ChatRequest) values;
                d_2 continuation2 = (d_2) p;
                repository2.getClass();
                return RecordDao.retryPending(repository2, request, continuation2);
            default:
                MeetingDaoImpl store = (MeetingDaoImpl) target;
                MeetingRoomWithMembers item = (MeetingRoomWithMembers) values;
                d_2 continuation3 = (d_2) p;
                store.getClass();
                return MeetingDao.DefaultImpls.insert(store, item, continuation3);
        }
    }
}
