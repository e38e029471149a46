/*
 * Binds one Client into Room's insert statement for the clients table. createQuery supplies the
 * SQL with nine parameters, and bind fills them in the same column order. Nullable strings become
 * NULL, the Boolean becomes 0 or 1, and the Instant becomes epoch milliseconds. TenantClientDao
 * keeps one instance of this adapter.
 */
package app.data.tenants;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class ClientInsertionAdapter extends EntityInsertionAdapter {
    public ClientInsertionAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that would break a constraint instead of failing the statement.
        // nullif(?, 0) stores NULL rather than 0 when the bound id is 0.
        return "INSERT OR IGNORE INTO `clients` (`id`,`uuid`,`extension_number`,`display_name`,`sip_name`,`avatar_key`,`can_chat`,`synced_at`,`tenant_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object o) {
        Client client = (Client) o;
        sqliteStatement.bindLong(1, client.id);
        if (client.uuid == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, client.uuid);
        }
        sqliteStatement.bindLong(3, client.extensionNumber);
        if (client.displayName == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, client.displayName);
        }
        if (client.sipName == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, client.sipName);
        }
        if (client.avatarKey == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, client.avatarKey);
        }
        Boolean canChat = client.canChat;
        // A null canChat stays NULL, true becomes 1 and false becomes 0; ListClientsCallable
        // decodes it the same way.
        Integer canChatValue = canChat == null ? null : Integer.valueOf(canChat.booleanValue() ? 1 : 0);
        if (canChatValue == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, canChatValue.intValue());
        }
        Instant syncedAt = client.syncedAt;
        // Stored as milliseconds since the epoch, so Instant.ofEpochSecond(2) binds 2000; a null
        // syncedAt binds NULL.
        Long syncedAtMillis = syncedAt != null ? Long.valueOf(syncedAt.toEpochMilli()) : null;
        if (syncedAtMillis == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, syncedAtMillis.longValue());
        }
        if (client.tenantUuid == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, client.tenantUuid);
        }
    }
}
