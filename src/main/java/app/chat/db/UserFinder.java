/*
 * Runs a contact query without a transaction and maps the first result row to a ChatContact. It
 * returns null when there are no rows and ignores any extra rows. The cursor is closed in call's
 * finally block, but the query stays held until finalize releases it.
 */
package app.chat.db;

import android.database.Cursor;

import app.chat.contact.ChatContact;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class UserFinder implements Callable<ChatContact> {
  /**
   * Only its __db field is read, to get the database the query runs on.
   */
  public final ChatContactDaoImpl database;

  public final RoomSQLiteQuery query;

  public UserFinder(ChatContactDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public ChatContact call() {
    Cursor cursor = DBUtil.query(database.__db, query, false);
    try {
      // Each of the eight columns must be present in the result, or getColumnIndexOrThrow throws
      // before any row is read.
      int cursorUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int cursorUserUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
      int cursorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int cursorAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
      int cursorActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
      int cursorInternalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal");
      int cursorExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
      int cursorUserNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
      ChatContact result;
      // moveToFirst is false only for an empty result, which yields null; with several rows only
      // the first is mapped.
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
        // active and internal are read without a null check, and any nonzero int counts as true,
        // so 0 gives false and 1 gives true.
        final int cursorPrimitiveActive = cursor.getInt(cursorActiveIndex);
        primitiveActive = cursorPrimitiveActive != 0;
        final boolean primitiveInternal;
        final int cursorPrimitiveInternal = cursor.getInt(cursorInternalIndex);
        primitiveInternal = cursorPrimitiveInternal != 0;
        final Integer primitiveExtension;
        if (cursor.isNull(cursorExtensionIndex)) {
          primitiveExtension = null;
        } else {
          // extension stays a boxed Integer, so a NULL column yields null rather than 0.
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
      // Only the cursor is closed here. The query stays held for finalize, so a second call reuses
      // it.
      cursor.close();
    }
  }

  @Override
  public void finalize() {
    // finalize runs only when the garbage collector reclaims this instance, at no fixed time, so
    // the query stays held until then.
    query.release();
  }
}
