/*
 * One class stands for three deferred suspend calls, picked by kind. Kind 0 runs
 * RecordDao.DefaultImpls.applyMessageUpdates on a ChatDao with a List, and kind 1 runs
 * ChatMessageDao.DefaultImpls.upsert on a MailboxMenuDaoImpl with a List. Any other kind runs
 * UserDao2.superUpsertUser with a UserAccount. The invoke argument is the Continuation in each
 * case, and the delegate's result is returned unchanged.
 */
package app.chat.db;

import kotlin.coroutines.Continuation;
import app.data.users2.UserAccount;
import app.data.users2.UserDao;
import app.data.users2.UserDao2;
import app.mailbox.db.ChatMessageDao;
import app.mailbox.db.MailboxMenuDaoImpl;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ChatStoreListDispatchFunction implements Function1 {
    public final int kind;
    public final Object repository;
    public final Object values;

    public ChatStoreListDispatchFunction(Object repository, int kind, Object values) {
        this.kind = kind;
        this.repository = repository;
        this.values = values;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        Object values = this.values;
        Object repository = this.repository;
        // Casts happen only inside the chosen case, so the constructor accepts a repository or
        // values object that does not match kind, and the mismatch fails with ClassCastException
        // only here.
        switch (kind) {
            case 0:
                ChatDao repo = (ChatDao) repository;
                List messages = (List) values;
                Continuation continuation = (Continuation) p;
                repo.getClass();
                return RecordDao.DefaultImpls.applyMessageUpdates(repo, messages, continuation);
            case 1:
                MailboxMenuDaoImpl chatMessageDao = (MailboxMenuDaoImpl) repository;
                List items = (List) values;
                Continuation continuation2 = (Continuation) p;
                chatMessageDao.getClass();
                return ChatMessageDao.DefaultImpls.upsert(chatMessageDao, items, continuation2);
            default:
                UserDao2 userDao2 = (UserDao2) repository;
                UserAccount account = (UserAccount) values;
                Continuation continuation3 = (Continuation) p;
                userDao2.getClass();
                return UserDao2.superUpsertUser(userDao2, account, continuation3);
        }
    }
}
