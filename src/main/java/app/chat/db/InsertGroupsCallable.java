package app.chat.db;

import java.util.List;
import androidx.room.RoomDatabase;
import app.chat.contact.ChatGroupBasic;
import java.util.concurrent.Callable;

public final class InsertGroupsCallable implements Callable {
  public final ChatDao dao;

  public final ChatGroupBasic[] groups;

  public InsertGroupsCallable(final ChatDao dao, final ChatGroupBasic[] groups) {
    this.dao = dao;
    this.groups = groups;
  }

  @Override
  public final Object call() {
    final RoomDatabase database = dao.__db;
    // setTransactionSuccessful() runs only when the insert returns normally; endTransaction() is in finally, so it runs after success
    // or a throw.
    database.beginTransaction();
    try {
			final List<Long> result = dao.__insertionAdapterOfChatGroupBasic.insertAndReturnIdsList(groups);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }
}
