/*
 * Turns the clients rows of a query into a list of Client objects for the flows built by
 * TenantClientDao.observeAllClients and observeClientsForTenant. Each run opens a cursor and
 * resolves the column positions by name once. It then walks every row, decoding nullable text, the
 * 0/1 can_chat flag and the millisecond synced_at, and closes the cursor in finally. An empty
 * result gives an empty list.
 */
package app.data.tenants;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListClientsCallable implements Callable {
    public final TenantClientDao dao;
    public final RoomSQLiteQuery query;

    public ListClientsCallable(TenantClientDao tenantClientDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = tenantClientDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int extensionNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension_number");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int sipNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sip_name");
            int avatarKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_key");
            int canChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_chat");
            int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            int tenantUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tenant_uuid");
            // Sized to the row count so the list does not grow while it is filled.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                int extensionNumber = cursor.getInt(extensionNumberIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                String sipName = cursor.isNull(sipNameIndex) ? null : cursor.getString(sipNameIndex);
                String avatarKey = cursor.isNull(avatarKeyIndex) ? null : cursor.getString(avatarKeyIndex);
                Integer canChatValue = cursor.isNull(canChatIndex) ? null : Integer.valueOf(cursor.getInt(canChatIndex));
                // NULL stays null, 0 gives false, and any other stored number, such as 2, gives
                // true.
                Boolean canChat = canChatValue == null ? null : Boolean.valueOf(canChatValue.intValue() != 0);
                // synced_at holds milliseconds since the epoch, so 2000 becomes the Instant two
                // seconds after it; NULL stays null.
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
                // Arguments follow the Client constructor order, which matches the column order
                // the adapters bind.
                arrayList.add(new Client(id, uuid, extensionNumber, displayName, sipName, avatarKey, canChat, syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis.longValue()), cursor.isNull(tenantUuidIndex) ? null : cursor.getString(tenantUuidIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releases the query back to Room when the callable is finalized, since each rerun of the
        // flow reuses it.
        this.query.release();
    }
}
