/*
 * Captures the six arguments of one RecordDao.DefaultImpls.saveChatDetails call: DAO, user uuid,
 * group list, member list, an Instant and an archived flag. It runs that call when invoke receives
 * the coroutine Continuation and returns the call's result.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import java.time.Instant;

import java.util.List;

public final class ChatGroupSyncFunction implements Function1 {
    public final String userUuid;
    public final List groups;
    public final List members;
    public final Instant timestamp;
    public final boolean archived;
    public final ChatDao repository;

    public ChatGroupSyncFunction(ChatDao repository, String userUuid, List groups, List members, Instant timestamp, boolean archived) {
        this.repository = repository;
        this.userUuid = userUuid;
        this.groups = groups;
        this.members = members;
        this.timestamp = timestamp;
        this.archived = archived;
    }

    @Override
    public final Object invoke(Object continuation) {
        Continuation continuation2 = (Continuation) continuation;
        ChatDao repository = this.repository;
        // getClass() makes a null repository throw NullPointerException here rather than inside
        // saveChatDetails.
        repository.getClass();
        return RecordDao.DefaultImpls.saveChatDetails(repository, userUuid, groups, members, timestamp, archived, continuation2);
    }
}
