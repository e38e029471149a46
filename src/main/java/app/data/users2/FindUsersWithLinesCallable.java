/*
 * Within one database transaction, runs a prepared Room query and walks the same cursor twice. The
 * first pass collects every non-null cli_uuid and messaging_id_uuid from all rows as keys of two
 * maps, and UserDao2.loadCallerIds is then called on each map. The second step maps only the first
 * row into a UserAccount. That account and the SyncEntry values under its own two keys are
 * returned as a UserAndSettings, or null when there are no rows. The query is kept across calls
 * and released only when the object is finalized.
 */
package app.data.users2;

import androidx.collection.ArrayMap;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.data.notifications.SyncEntry;

import java.time.Instant;

import java.util.concurrent.Callable;

public final class FindUsersWithLinesCallable implements Callable {
    /**
     * Supplies the database for the query and transaction, and also the loadCallerIds lookup used
     * between the two passes.
     */
    public final UserDao2 userDao;
    /**
     * Not released in call(), unlike in FindFirstUserCallable, so call() can run again on the same
     * instance with the same bound arguments.
     */
    public final RoomSQLiteQuery query;

    public FindUsersWithLinesCallable(UserDao2 userDao, RoomSQLiteQuery query) {
        this.userDao = userDao;
        this.query = query;
    }

    /**
     * finalize() runs only when the garbage collector reclaims this object, at no set time and
     * possibly never, so the query is held until then.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Object call() {
        UserDao2 userDao2 = this.userDao;
        RoomDatabase database = userDao2.database;
        // The paired endTransaction() in the outer finally runs even when opening or reading the cursor throws.
        database.beginTransaction();
        try {
            // Opened after beginTransaction(), so both passes and the loadCallerIds calls run
            // inside the same transaction.
            Cursor cursor = DBUtil.query(database, this.query, true);
            try {
                // Uses the same 36 column names as FindFirstUserCallable; any missing one throws
                // before the first pass starts.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
                int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                int pickupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pickup");
                int listenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "listen");
                int whisperIndex = CursorUtil.getColumnIndexOrThrow(cursor, "whisper");
                int bargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "barge");
                int galreNixEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_handling_enabled");
                int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
                int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int isAppSignupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_app_signup");
                int accountNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");
                int deviceUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_uuid");
                int globalRecordingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "global_recording");
                int recordingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recording");
                int muteChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mute_chat");
                int onPlatformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "on_platform");
                int cliUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cli_uuid");
                int showCliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_cli");
                int messagingIdUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messaging_id_uuid");
                int chatEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_enabled");
                int inclusiveSecondsRemainingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inclusive_seconds_remaining");
                int supportPhoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "support_phone_number");
                int allowAuxCodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allow_aux_codes");
                int allowCustomAuxCodesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allow_custom_aux_codes");
                int personalMailboxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "personal_mailbox");
                int appAllowConferenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_allow_conference");
                int appAllowMeetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_allow_meet");
                int appDisableDndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_disable_dnd");
                int appHideHuntGroupsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_hide_hunt_groups");
                int availableInCallQueuesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available_in_call_queues");
                int canAddFriendIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_add_friend");
                // Each map starts with keys only, each holding a null value. Map keys are unique,
                // so two rows sharing cli_uuid "x" add one key, and each uuid is handed to the
                // loader once.
                ArrayMap<String, SyncEntry> cliEntries = new ArrayMap<>();
                ArrayMap<String, SyncEntry> messagingIdEntries = new ArrayMap<>();
                // Collect the related keys first so the related rows can be loaded in bulk
                while (cursor.moveToNext()) {
                    // A row with a NULL cli_uuid or messaging_id_uuid adds no key, and its entry
                    // is null later.
                    String cliUuid = cursor.isNull(cliUuidIndex) ? null : cursor.getString(cliUuidIndex);
                    if (cliUuid != null) {
                        cliEntries.put(cliUuid, null);
                    }
                    String messagingIdUuid = cursor.isNull(messagingIdUuidIndex) ? null : cursor.getString(messagingIdUuidIndex);
                    if (messagingIdUuid != null) {
                        messagingIdEntries.put(messagingIdUuid, null);
                    }
                }
                // The key pass leaves the cursor past the last row; this puts it back before the
                // first row.
                cursor.moveToPosition(-1);
                // Both maps go to the same loader, and their entries are read back with get()
                // below. A key whose value is still null gives a null entry.
                userDao2.loadCallerIds(cliEntries);
                userDao2.loadCallerIds(messagingIdEntries);
                Object obj;
                // Only the first row becomes the result. The other rows served only to add keys,
                // so entries loaded for them are not returned.
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(idIndex);
                    String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                    String host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                    String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                    String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                    String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                    boolean pickup = cursor.getInt(pickupIndex) != 0;
                    boolean listen = cursor.getInt(listenIndex) != 0;
                    boolean whisper = cursor.getInt(whisperIndex) != 0;
                    boolean barge = cursor.getInt(bargeIndex) != 0;
                    boolean galreNixEnabled = cursor.getInt(galreNixEnabledIndex) != 0;
                    // Same conversion as in FindFirstUserCallable: epoch milliseconds become an
                    // Instant, and NULL stays null.
                    Long syncedAtMillis;
                    if (cursor.isNull(syncedAtIndex)) {
                        syncedAtMillis = null;
                    } else {
                        syncedAtMillis = cursor.getLong(syncedAtIndex);
                    }
                    Instant instant = syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis.longValue());
                    UserAccount account = new UserAccount(id, uuid, host, username, password, extension, pickup, listen, whisper, barge, galreNixEnabled, instant);
                    // The column-to-setter pairing matches FindFirstUserCallable, including avatar
                    // to setEmail, account_name to setAvatarUrl and device_uuid to setBio.
                    account.setDisplayName(cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex));
                    account.setEmail(cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex));
                    account.setAppSignup(cursor.getInt(isAppSignupIndex) != 0);
                    account.setAvatarUrl(cursor.isNull(accountNameIndex) ? null : cursor.getString(accountNameIndex));
                    account.setBio(cursor.isNull(deviceUuidIndex) ? null : cursor.getString(deviceUuidIndex));
                    account.setGlobalRecording(cursor.getInt(globalRecordingIndex) != 0);
                    account.setRecording(cursor.getInt(recordingIndex) != 0);
                    account.setMuteChat(cursor.getInt(muteChatIndex) != 0);
                    account.setOnPlatform(cursor.getInt(onPlatformIndex) != 0);
                    account.setCliUuid(cursor.isNull(cliUuidIndex) ? null : cursor.getString(cliUuidIndex));
                    account.setShowCli(cursor.getInt(showCliIndex) != 0);
                    account.setMessagingIdUuid(cursor.isNull(messagingIdUuidIndex) ? null : cursor.getString(messagingIdUuidIndex));
                    account.setChatEnabled(cursor.getInt(chatEnabledIndex) != 0);
                    Long inclusiveSecondsRemaining;
                    if (cursor.isNull(inclusiveSecondsRemainingIndex)) {
                        inclusiveSecondsRemaining = null;
                    } else {
                        inclusiveSecondsRemaining = Long.valueOf(cursor.getLong(inclusiveSecondsRemainingIndex));
                    }
                    account.setInclusiveSecondsRemaining(inclusiveSecondsRemaining);
                    account.setSupportPhoneNumber(cursor.isNull(supportPhoneNumberIndex) ? null : cursor.getString(supportPhoneNumberIndex));
                    // For each of these nullable flags, NULL gives null, 0 gives false and any
                    // other value gives true.
                    Integer allowAuxCodesValue = cursor.isNull(allowAuxCodesIndex) ? null : Integer.valueOf(cursor.getInt(allowAuxCodesIndex));
                    account.setAllowAuxCodes(allowAuxCodesValue == null ? null : Boolean.valueOf(allowAuxCodesValue.intValue() != 0));
                    Integer allowCustomAuxCodesValue = cursor.isNull(allowCustomAuxCodesIndex) ? null : Integer.valueOf(cursor.getInt(allowCustomAuxCodesIndex));
                    account.setAllowCustomAuxCodes(allowCustomAuxCodesValue == null ? null : Boolean.valueOf(allowCustomAuxCodesValue.intValue() != 0));
                    account.setPersonalMailbox(cursor.isNull(personalMailboxIndex) ? null : cursor.getString(personalMailboxIndex));
                    Integer appAllowConferenceValue = cursor.isNull(appAllowConferenceIndex) ? null : Integer.valueOf(cursor.getInt(appAllowConferenceIndex));
                    account.setAppAllowConference(appAllowConferenceValue == null ? null : Boolean.valueOf(appAllowConferenceValue.intValue() != 0));
                    Integer appAllowMeetValue = cursor.isNull(appAllowMeetIndex) ? null : Integer.valueOf(cursor.getInt(appAllowMeetIndex));
                    account.setAppAllowMeet(appAllowMeetValue == null ? null : Boolean.valueOf(appAllowMeetValue.intValue() != 0));
                    Integer appDisableDndValue = cursor.isNull(appDisableDndIndex) ? null : Integer.valueOf(cursor.getInt(appDisableDndIndex));
                    account.setAppDisableDnd(appDisableDndValue == null ? null : Boolean.valueOf(appDisableDndValue.intValue() != 0));
                    Integer appHideHuntGroupsValue = cursor.isNull(appHideHuntGroupsIndex) ? null : Integer.valueOf(cursor.getInt(appHideHuntGroupsIndex));
                    account.setAppHideHuntGroups(appHideHuntGroupsValue == null ? null : Boolean.valueOf(appHideHuntGroupsValue.intValue() != 0));
                    Integer availableInCallQueuesValue = cursor.isNull(availableInCallQueuesIndex) ? null : Integer.valueOf(cursor.getInt(availableInCallQueuesIndex));
                    account.setAvailableInCallQueues(availableInCallQueuesValue == null ? null : Boolean.valueOf(availableInCallQueuesValue.intValue() != 0));
                    Integer canAddFriendValue = cursor.isNull(canAddFriendIndex) ? null : Integer.valueOf(cursor.getInt(canAddFriendIndex));
                    account.setCanAddFriend(canAddFriendValue == null ? null : Boolean.valueOf(canAddFriendValue.intValue() != 0));
                    // The uuid is read again from the current row so its entry can be fetched from
                    // the map that loadCallerIds was given.
                    String cliUuid = cursor.isNull(cliUuidIndex) ? null : cursor.getString(cliUuidIndex);
                    SyncEntry cliEntry = cliUuid != null ? cliEntries.get(cliUuid) : null;
                    String messagingIdUuid = cursor.isNull(messagingIdUuidIndex) ? null : cursor.getString(messagingIdUuidIndex);
                    SyncEntry messagingIdEntry = null;
                    if (messagingIdUuid != null) {
                        messagingIdEntry = messagingIdEntries.get(messagingIdUuid);
                    }
                    // Either entry may be null, either because the row's uuid column is NULL or
                    // because no value was stored under that key.
                    obj = new UserAndSettings(account, cliEntry, messagingIdEntry);
                } else {
                    obj = null;
                }
                // Success is marked only after mapping finishes. If anything above throws,
                // endTransaction() runs without it and the transaction is rolled back.
                database.setTransactionSuccessful();
                return obj;
            } finally {
                // This inner finally closes the cursor before the outer finally ends the
                // transaction.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }
}
