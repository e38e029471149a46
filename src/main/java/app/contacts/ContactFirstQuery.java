package app.contacts;

import android.database.Cursor;

import j$.time.Instant;

import java.util.concurrent.Callable;

public final class ContactFirstQuery implements Callable {
    public final ContactDao2 database;
    public final I3.w_2 query;

    public ContactFirstQuery(ContactDao2 contactDao, final I3.w_2 roomSQLiteQuery) {
        this.database = contactDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ContactDao2 contactDao = this.database;
        final I3.w_2 roomSQLiteQuery = this.query;
        final Cursor cur = K3.b_2.b(contactDao.database, roomSQLiteQuery, false);
        try {
            int idIndex = K3.a_2.b(cur, "");
            int userUuidIndex = K3.a_2.b(cur, "user_uuid");
            int uuidIndex = K3.a_2.b(cur, "uuid");
            int nameIndex = K3.a_2.b(cur, "name");
            int displayNameIndex = K3.a_2.b(cur, "user_name");
            int extensionIndex = K3.a_2.b(cur, "extension");
            int avatarIndex = K3.a_2.b(cur, "avatar");
            int pickedUpIndex = K3.a_2.b(cur, "be_picked_up");
            int listenedIndex = K3.a_2.b(cur, "be_listened");
            int whisperedIndex = K3.a_2.b(cur, "be_whispered");
            int bargedIndex = K3.a_2.b(cur, "be_barged");
            int syncedAtIndex = K3.a_2.b(cur, "synced_at");
            int favouriteIndex = K3.a_2.b(cur, "favourite");
            Object result = null;
            if (cur.moveToFirst()) {
                int id = cur.getInt(idIndex);
                String userUuid = cur.isNull(userUuidIndex) ? null : cur.getString(userUuidIndex);
                String uuid = cur.isNull(uuidIndex) ? null : cur.getString(uuidIndex);
                String name = cur.isNull(nameIndex) ? null : cur.getString(nameIndex);
                String displayName = cur.isNull(displayNameIndex) ? null : cur.getString(displayNameIndex);
                int extension = cur.getInt(extensionIndex);
                String avatar = cur.isNull(avatarIndex) ? null : cur.getString(avatarIndex);
                boolean pickedUp = cur.getInt(pickedUpIndex) != 0;
                boolean listened = cur.getInt(listenedIndex) != 0;
                boolean whispered = cur.getInt(whisperedIndex) != 0;
                boolean barged = cur.getInt(bargedIndex) != 0;
                Long syncedAt = cur.isNull(syncedAtIndex) ? null : cur.getLong(syncedAtIndex);
                result = (syncedAt != null ? Instant.ofEpochMilli(syncedAt) : null);
                boolean favourite = cur.getInt(favouriteIndex) != 0;
                result = (new ContactEntity(id, userUuid, uuid, name, displayName, extension, avatar, pickedUp, listened, whispered, barged, (Instant) result, favourite));
            }
            return result;
        } finally {
            cur.close();
            roomSQLiteQuery.d();
        }
    }
}
