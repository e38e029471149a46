/*
 * Rewrites an existing users row, found by its id, from a UserAccount. Room compiles the UPDATE
 * from createQuery once. bind then fills the 36 SET values in column order and binds the id again
 * for the WHERE clause. The encodings match the insert adapter: nullable strings become NULL,
 * flags become 1 or 0, nullable Booleans become NULL, 1 or 0, and syncedAt becomes epoch
 * milliseconds. UserDao2 keeps one instance in its updateAdapter field.
 */
package app.data.users2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public UserUpdateAdapter(RoomDatabase database, int updateType) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE changes how a constraint clash is resolved: if the new values would duplicate
        // a unique value held by another row, SQLite deletes that other row and completes this
        // update. An account whose id matches no row changes nothing. Unlike the insert, the id is
        // bound as it is, with no nullif.
        return "UPDATE OR REPLACE `users` SET `id` = ?,`uuid` = ?,`host` = ?,`username` = ?,`password` = ?,`extension` = ?,`pickup` = ?,`listen` = ?,`whisper` = ?,`barge` = ?,`call_handling_enabled` = ?,`synced_at` = ?,`display_name` = ?,`avatar` = ?,`is_app_signup` = ?,`account_name` = ?,`device_uuid` = ?,`global_recording` = ?,`recording` = ?,`mute_chat` = ?,`on_platform` = ?,`cli_uuid` = ?,`show_cli` = ?,`messaging_id_uuid` = ?,`chat_enabled` = ?,`inclusive_seconds_remaining` = ?,`support_phone_number` = ?,`allow_aux_codes` = ?,`allow_custom_aux_codes` = ?,`personal_mailbox` = ?,`app_allow_conference` = ?,`app_allow_meet` = ?,`app_disable_dnd` = ?,`app_hide_hunt_groups` = ?,`available_in_call_queues` = ?,`can_add_friend` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        UserAccount userAccount = (UserAccount) entity;
        // The id is set to the same value the WHERE clause uses, so the key stays the same; for id
        // 12 the statement reads SET id = 12 ... WHERE id = 12.
        statement.bindLong(1, userAccount.getId());
        if (userAccount.getUuid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userAccount.getUuid());
        }
        // UserAccount hands its host out through getTag(); getHost() is the display name.
        if (userAccount.getTag() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, userAccount.getTag());
        }
        if (userAccount.getUsername() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, userAccount.getUsername());
        }
        if (userAccount.getPassword() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, userAccount.getPassword());
        }
        if (userAccount.getExtension() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, userAccount.getExtension());
        }
        // Flags bind 1 for true and 0 for false, and the readers turn any non-zero value back into
        // true.
        statement.bindLong(7, userAccount.getPickup() ? 1L : 0L);
        statement.bindLong(8, userAccount.getListen() ? 1L : 0L);
        statement.bindLong(9, userAccount.getWhisper() ? 1L : 0L);
        statement.bindLong(10, userAccount.getBarge() ? 1L : 0L);
        statement.bindLong(11, userAccount.getGalreNixEnabled() ? 1L : 0L);
        Instant syncedAt = userAccount.getSyncedAt();
        // A null syncedAt binds NULL, which clears any stored sync time. Otherwise the Instant is
        // stored as milliseconds; for example, 2.25 seconds after the epoch becomes 2250.
        Long l = syncedAt != null ? Long.valueOf(syncedAt.toEpochMilli()) : null;
        if (l == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, l);
        }
        if (userAccount.getDisplayName() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, userAccount.getDisplayName());
        }
        if (userAccount.getEmail() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, userAccount.getEmail());
        }
        statement.bindLong(15, userAccount.isAppSignup() ? 1L : 0L);
        // Positions 14, 16 and 17 carry email into avatar, avatarUrl into account_name and bio
        // into device_uuid. These are the same columns the DAO readers take those values from, so
        // an update keeps each value where the readers look for it.
        if (userAccount.getAvatarUrl() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, userAccount.getAvatarUrl());
        }
        if (userAccount.getBio() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, userAccount.getBio());
        }
        statement.bindLong(18, userAccount.getGlobalRecording() ? 1L : 0L);
        statement.bindLong(19, userAccount.getRecording() ? 1L : 0L);
        statement.bindLong(20, userAccount.getMuteChat() ? 1L : 0L);
        statement.bindLong(21, userAccount.getOnPlatform() ? 1L : 0L);
        if (userAccount.getCliUuid() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, userAccount.getCliUuid());
        }
        statement.bindLong(23, userAccount.getShowCli() ? 1L : 0L);
        if (userAccount.getMessagingIdUuid() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, userAccount.getMessagingIdUuid());
        }
        statement.bindLong(25, userAccount.getChatEnabled() ? 1L : 0L);
        // The null test guards against the unboxing that bindLong's primitive long parameter would
        // otherwise do on a null Long.
        if (userAccount.getInclusiveSecondsRemaining() == null) {
            statement.bindNull(26);
        } else {
            statement.bindLong(26, userAccount.getInclusiveSecondsRemaining());
        }
        if (userAccount.getSupportPhoneNumber() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, userAccount.getSupportPhoneNumber());
        }
        Boolean allowAuxCodes = userAccount.getAllowAuxCodes();
        Integer num = null;
        // null, TRUE and FALSE bind as NULL, 1 and 0, so clearing one of these Booleans on the
        // account writes NULL over the stored value.
        Integer num2 = allowAuxCodes == null ? null : Integer.valueOf(allowAuxCodes.booleanValue() ? 1 : 0);
        if (num2 == null) {
            statement.bindNull(28);
        } else {
            statement.bindLong(28, num2.intValue());
        }
        Boolean allowCustomAuxCodes = userAccount.getAllowCustomAuxCodes();
        Integer num3 = allowCustomAuxCodes == null ? null : Integer.valueOf(allowCustomAuxCodes.booleanValue() ? 1 : 0);
        if (num3 == null) {
            statement.bindNull(29);
        } else {
            statement.bindLong(29, num3.intValue());
        }
        if (userAccount.getPersonalMailbox() == null) {
            statement.bindNull(30);
        } else {
            statement.bindString(30, userAccount.getPersonalMailbox());
        }
        Boolean appAllowConference = userAccount.getAppAllowConference();
        Integer num4 = appAllowConference == null ? null : Integer.valueOf(appAllowConference.booleanValue() ? 1 : 0);
        if (num4 == null) {
            statement.bindNull(31);
        } else {
            statement.bindLong(31, num4.intValue());
        }
        Boolean appAllowMeet = userAccount.getAppAllowMeet();
        Integer num5 = appAllowMeet == null ? null : Integer.valueOf(appAllowMeet.booleanValue() ? 1 : 0);
        if (num5 == null) {
            statement.bindNull(32);
        } else {
            statement.bindLong(32, num5.intValue());
        }
        Boolean appDisableDnd = userAccount.getAppDisableDnd();
        Integer num6 = appDisableDnd == null ? null : Integer.valueOf(appDisableDnd.booleanValue() ? 1 : 0);
        if (num6 == null) {
            statement.bindNull(33);
        } else {
            statement.bindLong(33, num6.intValue());
        }
        Boolean appHideHuntGroups = userAccount.getAppHideHuntGroups();
        Integer num7 = appHideHuntGroups == null ? null : Integer.valueOf(appHideHuntGroups.booleanValue() ? 1 : 0);
        if (num7 == null) {
            statement.bindNull(34);
        } else {
            statement.bindLong(34, num7.intValue());
        }
        Boolean availableInCallQueues = userAccount.getAvailableInCallQueues();
        Integer num8 = availableInCallQueues == null ? null : Integer.valueOf(availableInCallQueues.booleanValue() ? 1 : 0);
        if (num8 == null) {
            statement.bindNull(35);
        } else {
            statement.bindLong(35, num8.intValue());
        }
        // canAddFriend reuses num, which was declared null above, and num stays null when the
        // getter returns null.
        Boolean canAddFriend = userAccount.getCanAddFriend();
        if (canAddFriend != null) {
            num = Integer.valueOf(canAddFriend.booleanValue() ? 1 : 0);
        }
        if (num == null) {
            statement.bindNull(36);
        } else {
            statement.bindLong(36, num.intValue());
        }
        // Position 37 fills the WHERE clause, the only placeholder outside the SET list, so all 37
        // placeholders are bound once this line has run.
        statement.bindLong(37, userAccount.getId());
    }
}
