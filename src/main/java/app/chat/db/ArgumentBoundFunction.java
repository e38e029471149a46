/*
 * Wraps a DAO object, an argument and a kind code as a one-argument function. When invoked with a
 * coroutine continuation, it runs the matching suspend save or upsert call. The constructor fixes
 * all three values, and invoke reads them and casts the target and argument to the types the
 * chosen case expects. It then passes the continuation through as that call's completion. Kind
 * codes 0 to 4 each pick one call, and any other code falls through to the user upsert.
 */
package app.chat.db;

import app.chat.message.ChatMessage;
import app.data.users2.UserDao;
import app.data.users2.UserDao2;
import app.department.DepartmentDao;
import app.department.DepartmentDaoImpl;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookDaoImpl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a DAO and its argument to one of several suspend calls; kind selects the call.
 */
public final class ArgumentBoundFunction implements Function1 {
    /**
     * Picks the call in invoke: 0 contact upsert, 1 message array save, 2 message list save, 3
     * department upsert, 4 phone book upsert, anything else user upsert.
     */
    public final int kind;
    /**
     * DAO the call runs on; its runtime type must match what kind expects, or invoke throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * List or message array handed to the call; like target, it is cast to the type the chosen
     * case needs.
     */
    public final Object argument;

    public ArgumentBoundFunction(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The continuation argument becomes the completion of the chosen suspend call, and whatever
     * that call returns is returned unchanged.
     */
    @Override
    public final Object invoke(Object continuation) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ChatContactDaoImpl chatContactDao = (ChatContactDaoImpl) target;
                    List list = (List) argument;
                    Continuation completion = (Continuation) continuation;
                    return ChatContactDaoImpl.superUpsert(chatContactDao, list, completion);
                }
            case 1:
                {
                    ChatDao chatDao = (ChatDao) target;
                    ChatMessage[] messages = (ChatMessage[]) argument;
                    Continuation completion = (Continuation) continuation;
                    return RecordDao.DefaultImpls.saveMessages(chatDao, messages, completion);
                }
            case 2:
                {
                    ChatDao chatDao = (ChatDao) target;
                    List list = (List) argument;
                    Continuation completion = (Continuation) continuation;
                    // The list is cast again to ArrayList, so for kind 2 the argument must be an
                    // ArrayList at runtime, not just any List.
                    return RecordDao.DefaultImpls.saveMessageList(chatDao, (ArrayList) list, completion);
                }
            case 3:
                {
                    DepartmentDaoImpl departmentDao = (DepartmentDaoImpl) target;
                    List list = (List) argument;
                    Continuation completion = (Continuation) continuation;
                    return DepartmentDao.DefaultImpls.upsert(departmentDao, list, completion);
                }
            case 4:
                {
                    PhoneBookDaoImpl phoneBookDao = (PhoneBookDaoImpl) target;
                    List list = (List) argument;
                    Continuation completion = (Continuation) continuation;
                    return PhoneBookDao.DefaultImpls.upsert(phoneBookDao, list, completion);
                }
            // Every kind outside 0 to 4, negatives included, lands here, so an unknown code runs
            // the user upsert instead of failing.
            default:
                {
                    UserDao2 userDao = (UserDao2) target;
                    List list = (List) argument;
                    Continuation completion = (Continuation) continuation;
                    return UserDao2.superUpsertUsers(userDao, list, completion);
                }
        }
    }
}
