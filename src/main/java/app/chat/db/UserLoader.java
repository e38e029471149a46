/*
 * Runs a contact query without a transaction and maps only the first result row to a ChatContact,
 * returning null for an empty result. The row mapping is the same as UserFinder's, but here call's
 * finally block releases the query instead of finalize. That release runs at the end of every
 * call, whether it returns or throws.
 */
package app.chat.db;

import android.database.Cursor;

import app.chat.contact.ChatContact;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class UserLoader implements Callable<ChatContact> {
  /**
   * Only its __db field is read, to get the database the query runs on.
   */
  public final ChatContactDaoImpl database;

  /**
   * The query's result must include the eight contact columns named in call; call releases it.
   */
  public final RoomSQLiteQuery query;

  public UserLoader(ChatContactDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public ChatContact call() {
    Cursor cursor = DBUtil.query(database.__db, query, false);
    try {
      // getColumnIndexOrThrow throws if a column is absent, before the first row is examined.
      int cursorUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int cursorUserUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
      int cursorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int cursorAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
      int cursorActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
      int cursorInternalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal");
      int cursorExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
      int cursorUserNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
      ChatContact result;
      // An empty result makes moveToFirst false and gives null; with several rows, only the first
      // is mapped.
      if (cursor.moveToFirst()) {
        final String primitiveUuid;
        if (cursor.isNull(cursorUuidIndex)) {
          primitiveUuid = null;
        } else {
          primitiveUuid = cursor.getString(cursorUuidIndex);
        }
        final String primitiveUserUuid;
        if (cursor.isNull(cursorUserUuidIndex)) {
          primitiveUserUuid = null;
        } else {
          primitiveUserUuid = cursor.getString(cursorUserUuidIndex);
        }
        final String primitiveName;
        if (cursor.isNull(cursorNameIndex)) {
          primitiveName = null;
        } else {
          primitiveName = cursor.getString(cursorNameIndex);
        }
        final String primitiveAvatar;
        if (cursor.isNull(cursorAvatarIndex)) {
          primitiveAvatar = null;
        } else {
          primitiveAvatar = cursor.getString(cursorAvatarIndex);
        }
        final boolean primitiveActive;
        final int cursorPrimitiveActive = cursor.getInt(cursorActiveIndex);
        // Flags are read with getInt and no null check, and any nonzero int is true, so 0 gives
        // false and 1 gives true.
        primitiveActive = cursorPrimitiveActive != 0;
        final boolean primitiveInternal;
        final int cursorPrimitiveInternal = cursor.getInt(cursorInternalIndex);
        primitiveInternal = cursorPrimitiveInternal != 0;
        final Integer primitiveExtension;
        if (cursor.isNull(cursorExtensionIndex)) {
          primitiveExtension = null;
        } else {
          // extension stays a boxed Integer, so NULL yields null rather than 0.
          primitiveExtension = cursor.getInt(cursorExtensionIndex);
        }
        final String primitiveUserName;
        if (cursor.isNull(cursorUserNameIndex)) {
          primitiveUserName = null;
        } else {
          primitiveUserName = cursor.getString(cursorUserNameIndex);
        }
        result = new ChatContact(primitiveUuid,primitiveUserUuid,primitiveName,primitiveAvatar,primitiveActive,primitiveInternal,primitiveExtension,primitiveUserName);
      } else {
        result = null;
      }
      return result;
    } finally {
      cursor.close();
      // The query is released after the cursor is closed; both happen whether call returns a
      // contact, returns null or throws.
      query.release();
    }
  }
}
