/*
 * Runs a prepared Room query and maps each result row to a UserAccount, returning them as an
 * ArrayList in cursor order. Column indexes are resolved once by name before the loop. For each
 * row, the first twelve values go to the UserAccount constructor and the remaining columns are
 * applied through setters. The cursor is closed when call() ends, but the query is kept until
 * finalize, so call() can run again with the same bound query.
 */
package app.data.users2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadAccountsCallable implements Callable {
    public final UserDao2 database;
    /**
     * Owned by this callable: call() never releases it, and only finalize() does.
     */
    public final RoomSQLiteQuery query;

    public LoadAccountsCallable(UserDao2 userDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = userDao2;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Holds the three-state can_add_friend value for the current row. It is reassigned on
        // every pass before it is used.
        Boolean canAddFriend;
        // Nothing here binds arguments, so the query must already carry its bindings when call()
        // runs.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false);
        try {
            // getColumnIndexOrThrow throws an IllegalArgumentException when a column is absent, so
            // the result set must contain every column named below, in any order.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int hostColumn = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int usernameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            int passwordColumn = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            int extensionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int pickupColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pickup");
            int listenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "listen");
            int whisperColumn = CursorUtil.getColumnIndexOrThrow(cursor, "whisper");
            int bargeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "barge");
            int galreNixEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "call_handling_enabled");
            int syncedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
            int displayNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int avatarColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int isAppSignupColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_app_signup");
            int accountNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "account_name");
            int deviceUuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device_uuid");
            int globalRecordingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "global_recording");
            int recordingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recording");
            int muteChatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mute_chat");
            int onPlatformColumn = CursorUtil.getColumnIndexOrThrow(cursor, "on_platform");
            int cliUuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cli_uuid");
            int showCliColumn = CursorUtil.getColumnIndexOrThrow(cursor, "show_cli");
            int messagingIdUuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "messaging_id_uuid");
            int chatEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chat_enabled");
            int inclusiveSecondsRemainingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "inclusive_seconds_remaining");
            int supportPhoneNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "support_phone_number");
            int allowAuxCodesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "allow_aux_codes");
            int allowCustomAuxCodesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "allow_custom_aux_codes");
            int personalMailboxColumn = CursorUtil.getColumnIndexOrThrow(cursor, "personal_mailbox");
            int appAllowConferenceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "app_allow_conference");
            int appAllowMeetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "app_allow_meet");
            int appDisableDndColumn = CursorUtil.getColumnIndexOrThrow(cursor, "app_disable_dnd");
            int appHideHuntGroupsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "app_hide_hunt_groups");
            int availableInCallQueuesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "available_in_call_queues");
            int canAddFriendColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_add_friend");
            // The list is presized to the row count. An empty result yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // id is read as a plain int with no null check, unlike the text columns below.
                int id = cursor.getInt(idColumn);
                // Text columns are checked with isNull first, so a SQL NULL becomes a Java null.
                String uuid = cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn);
                String host = cursor.isNull(hostColumn) ? null : cursor.getString(hostColumn);
                String username = cursor.isNull(usernameColumn) ? null : cursor.getString(usernameColumn);
                String password = cursor.isNull(passwordColumn) ? null : cursor.getString(passwordColumn);
                String extension = cursor.isNull(extensionColumn) ? null : cursor.getString(extensionColumn);
                // Non-nullable flags map 0 to false and any other integer to true, so a stored 2
                // still reads as true.
                boolean pickup = cursor.getInt(pickupColumn) != 0;
                boolean listen = cursor.getInt(listenColumn) != 0;
                boolean whisper = cursor.getInt(whisperColumn) != 0;
                boolean barge = cursor.getInt(bargeColumn) != 0;
                boolean galreNixEnabled = cursor.getInt(galreNixEnabledColumn) != 0;
                // synced_at holds epoch milliseconds. NULL stays null, and a value such as 1500
                // becomes an Instant 1.5 seconds after the epoch.
                Long syncedAt = cursor.isNull(syncedAtColumn) ? null : Long.valueOf(cursor.getLong(syncedAtColumn));
                // Only these twelve values go through the constructor; every later column is
                // applied with a setter on the created object.
                UserAccount userAccount = new UserAccount(id, uuid, host, username, password, extension, pickup, listen, whisper, barge, galreNixEnabled, syncedAt == null ? null : Instant.ofEpochMilli(syncedAt.longValue()));
                userAccount.setDisplayName(cursor.isNull(displayNameColumn) ? null : cursor.getString(displayNameColumn));
                userAccount.setEmail(cursor.isNull(avatarColumn) ? null : cursor.getString(avatarColumn));
                userAccount.setAppSignup(cursor.getInt(isAppSignupColumn) != 0);
                userAccount.setAvatarUrl(cursor.isNull(accountNameColumn) ? null : cursor.getString(accountNameColumn));
                userAccount.setBio(cursor.isNull(deviceUuidColumn) ? null : cursor.getString(deviceUuidColumn));
                userAccount.setGlobalRecording(cursor.getInt(globalRecordingColumn) != 0);
                userAccount.setRecording(cursor.getInt(recordingColumn) != 0);
                userAccount.setMuteChat(cursor.getInt(muteChatColumn) != 0);
                userAccount.setOnPlatform(cursor.getInt(onPlatformColumn) != 0);
                userAccount.setCliUuid(cursor.isNull(cliUuidColumn) ? null : cursor.getString(cliUuidColumn));
                userAccount.setShowCli(cursor.getInt(showCliColumn) != 0);
                userAccount.setMessagingIdUuid(cursor.isNull(messagingIdUuidColumn) ? null : cursor.getString(messagingIdUuidColumn));
                userAccount.setChatEnabled(cursor.getInt(chatEnabledColumn) != 0);
                // Kept as a nullable Long, so a missing value stays distinct from zero.
                userAccount.setInclusiveSecondsRemaining(cursor.isNull(inclusiveSecondsRemainingColumn) ? null : Long.valueOf(cursor.getLong(inclusiveSecondsRemainingColumn)));
                userAccount.setSupportPhoneNumber(cursor.isNull(supportPhoneNumberColumn) ? null : cursor.getString(supportPhoneNumberColumn));
                // Nullable boolean columns are stored as nullable integers
                Integer allowAuxCodes = cursor.isNull(allowAuxCodesColumn) ? null : Integer.valueOf(cursor.getInt(allowAuxCodesColumn));
                // Three outcomes: NULL maps to null, 0 to false, and any other value, such as 1 or
                // -1, to true. The same mapping repeats for each nullable flag after this one.
                userAccount.setAllowAuxCodes(allowAuxCodes == null ? null : Boolean.valueOf(allowAuxCodes.intValue() != 0));
                Integer allowCustomAuxCodes = cursor.isNull(allowCustomAuxCodesColumn) ? null : Integer.valueOf(cursor.getInt(allowCustomAuxCodesColumn));
                userAccount.setAllowCustomAuxCodes(allowCustomAuxCodes == null ? null : Boolean.valueOf(allowCustomAuxCodes.intValue() != 0));
                userAccount.setPersonalMailbox(cursor.isNull(personalMailboxColumn) ? null : cursor.getString(personalMailboxColumn));
                Integer appAllowConference = cursor.isNull(appAllowConferenceColumn) ? null : Integer.valueOf(cursor.getInt(appAllowConferenceColumn));
                userAccount.setAppAllowConference(appAllowConference == null ? null : Boolean.valueOf(appAllowConference.intValue() != 0));
                Integer appAllowMeet = cursor.isNull(appAllowMeetColumn) ? null : Integer.valueOf(cursor.getInt(appAllowMeetColumn));
                userAccount.setAppAllowMeet(appAllowMeet == null ? null : Boolean.valueOf(appAllowMeet.intValue() != 0));
                Integer appDisableDnd = cursor.isNull(appDisableDndColumn) ? null : Integer.valueOf(cursor.getInt(appDisableDndColumn));
                userAccount.setAppDisableDnd(appDisableDnd == null ? null : Boolean.valueOf(appDisableDnd.intValue() != 0));
                Integer appHideHuntGroups = cursor.isNull(appHideHuntGroupsColumn) ? null : Integer.valueOf(cursor.getInt(appHideHuntGroupsColumn));
                userAccount.setAppHideHuntGroups(appHideHuntGroups == null ? null : Boolean.valueOf(appHideHuntGroups.intValue() != 0));
                Integer availableInCallQueues = cursor.isNull(availableInCallQueuesColumn) ? null : Integer.valueOf(cursor.getInt(availableInCallQueuesColumn));
                userAccount.setAvailableInCallQueues(availableInCallQueues == null ? null : Boolean.valueOf(availableInCallQueues.intValue() != 0));
                Integer canAddFriendValue = cursor.isNull(canAddFriendColumn) ? null : Integer.valueOf(cursor.getInt(canAddFriendColumn));
                // Same three-state mapping as the columns above, written as an explicit branch
                // into the local declared at the top of the method.
                if (canAddFriendValue == null) {
                    canAddFriend = null;
                } else {
                    canAddFriend = canAddFriendValue.intValue() != 0 ? Boolean.TRUE : Boolean.FALSE;
                }
                userAccount.setCanAddFriend(canAddFriend);
                // Rows are appended in cursor order, so the list keeps whatever ordering the query
                // defines.
                arrayList.add(userAccount);
            }
            return arrayList;
        } finally {
            // Runs on both normal return and exception, so a failing column read still closes the
            // cursor.
            cursor.close();
        }
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        this.query.release();
    }
}
