/*
 * Runs a contact query without a transaction and maps every result row, in cursor order, to a
 * ChatContact. It returns an empty list rather than null when nothing matches. The cursor is
 * closed and the query released in call's finally block, on success or failure, so the release
 * runs at the end of every call.
 */
package app.chat.db;

import android.database.Cursor;

import app.chat.contact.ChatContact;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserListLoader2 implements Callable<List<ChatContact>> {
  /**
   * Only its __db field is read, to get the database the query runs on.
   */
  public final ChatContactDaoImpl database;

  /**
   * The query's result must contain the eight contact columns named in call; call releases it when
   * it finishes.
   */
  public final RoomSQLiteQuery query;

  public UserListLoader2(ChatContactDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public List<ChatContact> call() {
    Cursor cursor = DBUtil.query(database.__db, query, false);
    try {
      // getColumnIndexOrThrow throws if any of the eight columns is missing from the result,
      // before any row is mapped.
      int cursorUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int cursorUserUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
      int cursorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int cursorAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
      int cursorActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
      int cursorInternalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internal");
      int cursorExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
      int cursorUserNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
      // The list is sized to the row count in advance; a count of 0 gives an empty list, which is
      // returned as it is.
      final List<ChatContact> result = new ArrayList<ChatContact>(cursor.getCount());
      // moveToNext starts from before the first row, so each row is visited once, in cursor order.
      while(cursor.moveToNext()) {
        final ChatContact item;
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
        // The flag columns have no null check, and any nonzero int becomes true: 0 gives false,
        // and 1 or 2 give true.
        primitiveActive = cursorPrimitiveActive != 0;
        final boolean primitiveInternal;
        final int cursorPrimitiveInternal = cursor.getInt(cursorInternalIndex);
        primitiveInternal = cursorPrimitiveInternal != 0;
        final Integer primitiveExtension;
        if (cursor.isNull(cursorExtensionIndex)) {
          primitiveExtension = null;
        } else {
          // extension is read as a boxed Integer so a NULL column stays null instead of 0.
          primitiveExtension = cursor.getInt(cursorExtensionIndex);
        }
        final String primitiveUserName;
        if (cursor.isNull(cursorUserNameIndex)) {
          primitiveUserName = null;
        } else {
          primitiveUserName = cursor.getString(cursorUserNameIndex);
        }
        item = new ChatContact(primitiveUuid,primitiveUserUuid,primitiveName,primitiveAvatar,primitiveActive,primitiveInternal,primitiveExtension,primitiveUserName);
        // Contacts are added in cursor order, so any ordering the query applies is kept in the
        // list.
        result.add(item);
      }
      return result;
    } finally {
      cursor.close();
      // The query is released after the cursor is closed; both run even when mapping throws, and
      // the exception still propagates.
      query.release();
    }
  }
}
