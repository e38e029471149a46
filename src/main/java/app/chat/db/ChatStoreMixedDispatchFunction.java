/*
 * Picks one of three deferred suspend calls by kind. Kind 0 saves a List through
 * RecordDao.DefaultImpls.saveMembers, and kind 1 saves a ChatRequest through saveRequest. Any
 * other kind inserts a MeetingRoomWithMembers through MeetingDao.DefaultImpls.insert on a
 * MeetingDaoImpl. invoke always expects the Continuation and returns the delegate's result.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import app.chat.contact.ChatRequest;
import app.meet.MeetingDao;
import app.meet.MeetingDaoImpl;
import app.meet.MeetingRoomWithMembers;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ChatStoreMixedDispatchFunction implements Function1 {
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
        // Target and values are cast only in the chosen case, so a pair that does not fit kind
        // throws ClassCastException at invoke time, not when the object is built.
        switch (kind) {
            case 0:
                ChatDao repository = (ChatDao) target;
                List items = (List) values;
                Continuation continuation = (Continuation) p;
                repository.getClass();
                return RecordDao.DefaultImpls.saveMembers(repository, items, continuation);
            case 1:
                ChatDao repository2 = (ChatDao) target;
                ChatRequest request = (ChatRequest) values;
                Continuation continuation2 = (Continuation) p;
                repository2.getClass();
                return RecordDao.DefaultImpls.saveRequest(repository2, request, continuation2);
            // Negative kinds land here as well.
            default:
                MeetingDaoImpl store = (MeetingDaoImpl) target;
                MeetingRoomWithMembers item = (MeetingRoomWithMembers) values;
                Continuation continuation3 = (Continuation) p;
                store.getClass();
                return MeetingDao.DefaultImpls.insert(store, item, continuation3);
        }
    }
}
