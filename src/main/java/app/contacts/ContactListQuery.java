package app.contacts;

import android.database.Cursor;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ContactListQuery implements Callable {
    public final ContactDao2 database;
    public final I3.w_2 query;

    public ContactListQuery(ContactDao2 contactDao2, I3.w_2 roomSQLiteQuery) {
        this.database = contactDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        I3.s_2 roomDatabase = this.database.database;
        final I3.w_2 roomSQLiteQuery = this.query;
        Cursor cursor = K3.b_2.b(roomDatabase, roomSQLiteQuery, false);
        try {
            int idIndex = K3.a_2.b(cursor, "");
            int userUuidIndex = K3.a_2.b(cursor, "user_uuid");
            int uuidIndex = K3.a_2.b(cursor, "uuid");
            int nameIndex = K3.a_2.b(cursor, "name");
            int displayNameIndex = K3.a_2.b(cursor, "user_name");
            int extensionIndex = K3.a_2.b(cursor, "extension");
            int avatarIndex = K3.a_2.b(cursor, "avatar");
            int pickedUpIndex = K3.a_2.b(cursor, "be_picked_up");
            int listenedIndex = K3.a_2.b(cursor, "be_listened");
            int whisperedIndex = K3.a_2.b(cursor, "be_whispered");
            int bargedIndex = K3.a_2.b(cursor, "be_barged");
            int syncedAtIndex = K3.a_2.b(cursor, "synced_at");
            int favouriteIndex = K3.a_2.b(cursor, "favourite");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String userUuid = cursor.isNull(userUuidIndex) ? null : cursor.getString(userUuidIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                int extension = cursor.getInt(extensionIndex);
                String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                boolean pickedUp = cursor.getInt(pickedUpIndex) != 0;
                boolean listened = cursor.getInt(listenedIndex) != 0;
                boolean whispered = cursor.getInt(whisperedIndex) != 0;
                boolean barged = cursor.getInt(bargedIndex) != 0;
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : cursor.getLong(syncedAtIndex);
                Instant syncedAt = syncedAtMillis != null ? Instant.ofEpochMilli(syncedAtMillis) : null;
                boolean favourite = cursor.getInt(favouriteIndex) != 0;
                arrayList.add(new ContactEntity(id, userUuid, uuid, name, displayName, extension, avatar, pickedUp, listened, whispered, barged, syncedAt, favourite));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // Releases the query once this callable is no longer used.
    @Override
    public final void finalize() {
        this.query.d();
    }
}
