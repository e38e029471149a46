/*
 * Updates one chat_groups row from a ChatGroupBasic and selects it by the object's uuid. It writes
 * 14 columns: the identity, text and time fields, the private, joined, muted and archived flags,
 * and the integration fields. Columns outside that list, such as is_pinned, is_marked_unread, the
 * last-message fields, unread_count, synced_at and notification_at, are not touched, so the values
 * stored there survive this update.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.contact.ChatGroupBasic;
import java.time.Instant;

public final class ChatGroupPartialUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // OR ABORT fails the statement and reverts it on a constraint clash. A uuid that matches
        // no row simply updates nothing.
        return "UPDATE OR ABORT `chat_groups` SET `uuid` = ?,`user_uuid` = ?,`type` = ?,`name` = ?,`description` = ?,`created_by` = ?,`created_at` = ?,`updated_at` = ?,`is_private` = ?,`is_joined` = ?,`is_muted` = ?,`integration_type` = ?,`integration_number` = ?,`is_archived` = ? WHERE `uuid` = ?";
    }

    public ChatGroupPartialUpdateAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Positions must match the SET list in createQuery(). A null string or instant binds NULL.
        ChatGroupBasic chatGroupBasic = (ChatGroupBasic) obj;
        String str = chatGroupBasic.uuid;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = chatGroupBasic.userUuid;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = chatGroupBasic.type;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
        String str4 = chatGroupBasic.name;
        if (str4 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str4);
        }
        String str5 = chatGroupBasic.description;
        if (str5 == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, str5);
        }
        String str6 = chatGroupBasic.createdBy;
        if (str6 == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, str6);
        }
        Instant instant = chatGroupBasic.createdAt;
        // Instants become epoch milliseconds, so an instant 1500 ms after the epoch binds 1500.
        Long valueOf = instant != null ? Long.valueOf(instant.toEpochMilli()) : null;
        if (valueOf == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, valueOf.longValue());
        }
        Instant instant2 = chatGroupBasic.updatedAt;
        Long valueOf2 = instant2 != null ? Long.valueOf(instant2.toEpochMilli()) : null;
        if (valueOf2 == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, valueOf2.longValue());
        }
        // Each flag binds as 1 for true and 0 for false.
        sqliteStatement.bindLong(9, chatGroupBasic.isPrivate ? 1 : 0);
        sqliteStatement.bindLong(10, chatGroupBasic.isJoined ? 1 : 0);
        sqliteStatement.bindLong(11, chatGroupBasic.isMuted ? 1 : 0);
        String str7 = chatGroupBasic.integrationType;
        if (str7 == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindString(12, str7);
        }
        String str8 = chatGroupBasic.integrationNumber;
        if (str8 == null) {
            sqliteStatement.bindNull(13);
        } else {
            sqliteStatement.bindString(13, str8);
        }
        // Position 14 is the last SET value, and the WHERE key follows at 15.
        sqliteStatement.bindLong(14, chatGroupBasic.isArchived ? 1 : 0);
        // The uuid again, for the WHERE clause.
        String str9 = chatGroupBasic.uuid;
        if (str9 == null) {
            sqliteStatement.bindNull(15);
        } else {
            sqliteStatement.bindString(15, str9);
        }
    }
}
