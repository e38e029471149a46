/*
 * Runs a prepared Room query and builds a UserAccount from the first row only. Each column index
 * is looked up by name once. Twelve values then go to the UserAccount constructor and the rest are
 * applied through setters. The finally block closes the cursor and releases the query whether
 * mapping succeeds or throws, so the query is given up after the first call.
 */
package app.data.users2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.Instant;

import java.util.concurrent.Callable;

/**
 * Returns the first row of the query as an Account, or null when there are no rows; unlike
 * FindUsersWithLinesCallable it loads no sync entries and opens the cursor outside any beginTransaction()/endTransaction()
 * pair.
 */
public final class FindFirstUserCallable implements Callable {
    /**
     * The caller passes this query in with any arguments already bound; this class only executes
     * it and releases it.
     */
    public final RoomSQLiteQuery query;
    /**
     * Only its database field is used, to open the cursor.
     */
    public final UserDao2 userDao;

    /**
     * Stores both references; no database work happens until call().
     */
    public FindFirstUserCallable(UserDao2 userDao, RoomSQLiteQuery query) {
        this.userDao = userDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Stays null when the result has no rows, and call() then returns null.
        UserAccount account;
        Cursor cursor = DBUtil.query(this.userDao.database, this.query, false);
        try {
            // getColumnIndexOrThrow throws when a name is absent, so the query must select all 36
            // columns looked up here. A missing column fails before any row is read.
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
            // The call_handling_enabled column is read into galreNixEnabled, which goes to the
            // constructor right after barge.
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
            // moveToFirst() returns false for an empty result, which gives null. When there are
            // several rows, only the first is mapped and the rest are ignored.
            if (cursor.moveToFirst()) {
                // id is read without an isNull check. The string columns test isNull first, so a
                // SQL NULL becomes a Java null.
                int id = cursor.getInt(idIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                String password = cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex);
                String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                // Integer flags treat any nonzero value as true: 1 or 2 gives true, and 0 gives
                // false.
                boolean pickup = cursor.getInt(pickupIndex) != 0;
                boolean listen = cursor.getInt(listenIndex) != 0;
                boolean whisper = cursor.getInt(whisperIndex) != 0;
                boolean barge = cursor.getInt(bargeIndex) != 0;
                boolean galreNixEnabled = cursor.getInt(galreNixEnabledIndex) != 0;
                // synced_at holds epoch milliseconds. A stored 1500 becomes an Instant 1.5 seconds
                // after the epoch, and NULL stays null.
                Long syncedAtMillis = cursor.isNull(syncedAtIndex) ? null : Long.valueOf(cursor.getLong(syncedAtIndex));
                // The constructor receives id through galreNixEnabled in column order, then the
                // converted Instant. Every later column goes through a setter.
                UserAccount account2 = new UserAccount(id, uuid, host, username, password, extension, pickup, listen, whisper, barge, galreNixEnabled, syncedAtMillis == null ? null : Instant.ofEpochMilli(syncedAtMillis.longValue()));
                account2.setDisplayName(cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex));
                // Setter targets follow the code, not the column names: avatar goes to setEmail,
                // account_name to setAvatarUrl and device_uuid to setBio.
                account2.setEmail(cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex));
                account2.setAppSignup(cursor.getInt(isAppSignupIndex) != 0);
                account2.setAvatarUrl(cursor.isNull(accountNameIndex) ? null : cursor.getString(accountNameIndex));
                account2.setBio(cursor.isNull(deviceUuidIndex) ? null : cursor.getString(deviceUuidIndex));
                account2.setGlobalRecording(cursor.getInt(globalRecordingIndex) != 0);
                account2.setRecording(cursor.getInt(recordingIndex) != 0);
                account2.setMuteChat(cursor.getInt(muteChatIndex) != 0);
                account2.setOnPlatform(cursor.getInt(onPlatformIndex) != 0);
                account2.setCliUuid(cursor.isNull(cliUuidIndex) ? null : cursor.getString(cliUuidIndex));
                account2.setShowCli(cursor.getInt(showCliIndex) != 0);
                account2.setMessagingIdUuid(cursor.isNull(messagingIdUuidIndex) ? null : cursor.getString(messagingIdUuidIndex));
                account2.setChatEnabled(cursor.getInt(chatEnabledIndex) != 0);
                // This nullable numeric column is kept as a boxed Long, so NULL stays distinct
                // from 0.
                Long inclusiveSecondsRemaining;
                if (cursor.isNull(inclusiveSecondsRemainingIndex)) {
                    inclusiveSecondsRemaining = null;
                } else {
                    inclusiveSecondsRemaining = Long.valueOf(cursor.getLong(inclusiveSecondsRemainingIndex));
                }
                account2.setInclusiveSecondsRemaining(inclusiveSecondsRemaining);
                account2.setSupportPhoneNumber(cursor.isNull(supportPhoneNumberIndex) ? null : cursor.getString(supportPhoneNumberIndex));
                // Nullable flags are tri-state: NULL gives null, 0 gives Boolean.FALSE and any
                // nonzero value gives Boolean.TRUE. The same two-step read repeats for each
                // remaining Boolean setter.
                Integer allowAuxCodesValue = cursor.isNull(allowAuxCodesIndex) ? null : Integer.valueOf(cursor.getInt(allowAuxCodesIndex));
                Boolean allowAuxCodes;
                if (allowAuxCodesValue == null) {
                    allowAuxCodes = null;
                } else {
                    allowAuxCodes = Boolean.valueOf(allowAuxCodesValue.intValue() != 0);
                }
                account2.setAllowAuxCodes(allowAuxCodes);
                Integer allowCustomAuxCodesValue = cursor.isNull(allowCustomAuxCodesIndex) ? null : Integer.valueOf(cursor.getInt(allowCustomAuxCodesIndex));
                account2.setAllowCustomAuxCodes(allowCustomAuxCodesValue == null ? null : Boolean.valueOf(allowCustomAuxCodesValue.intValue() != 0));
                // personal_mailbox is the one string column among the nullable flags and is passed
                // through as read.
                account2.setPersonalMailbox(cursor.isNull(personalMailboxIndex) ? null : cursor.getString(personalMailboxIndex));
                Integer appAllowConferenceValue = cursor.isNull(appAllowConferenceIndex) ? null : Integer.valueOf(cursor.getInt(appAllowConferenceIndex));
                account2.setAppAllowConference(appAllowConferenceValue == null ? null : Boolean.valueOf(appAllowConferenceValue.intValue() != 0));
                Integer appAllowMeetValue = cursor.isNull(appAllowMeetIndex) ? null : Integer.valueOf(cursor.getInt(appAllowMeetIndex));
                account2.setAppAllowMeet(appAllowMeetValue == null ? null : Boolean.valueOf(appAllowMeetValue.intValue() != 0));
                Integer appDisableDndValue = cursor.isNull(appDisableDndIndex) ? null : Integer.valueOf(cursor.getInt(appDisableDndIndex));
                account2.setAppDisableDnd(appDisableDndValue == null ? null : Boolean.valueOf(appDisableDndValue.intValue() != 0));
                Integer appHideHuntGroupsValue = cursor.isNull(appHideHuntGroupsIndex) ? null : Integer.valueOf(cursor.getInt(appHideHuntGroupsIndex));
                account2.setAppHideHuntGroups(appHideHuntGroupsValue == null ? null : Boolean.valueOf(appHideHuntGroupsValue.intValue() != 0));
                Integer availableInCallQueuesValue = cursor.isNull(availableInCallQueuesIndex) ? null : Integer.valueOf(cursor.getInt(availableInCallQueuesIndex));
                account2.setAvailableInCallQueues(availableInCallQueuesValue == null ? null : Boolean.valueOf(availableInCallQueuesValue.intValue() != 0));
                Integer canAddFriendValue = cursor.isNull(canAddFriendIndex) ? null : Integer.valueOf(cursor.getInt(canAddFriendIndex));
                account2.setCanAddFriend(canAddFriendValue == null ? null : Boolean.valueOf(canAddFriendValue.intValue() != 0));
                account = account2;
            } else {
                account = null;
            }
            // The account is fully built before the finally block runs, so closing the cursor
            // cannot affect the returned object.
            return account;
        } finally {
            // The cursor is closed before release(), so the query is given up only after its
            // cursor is finished.
            cursor.close();
            // Called after every call here, whereas FindUsersWithLinesCallable calls release() only from
            // finalize.
            this.query.release();
        }
    }
}
