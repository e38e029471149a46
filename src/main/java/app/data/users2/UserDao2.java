/*
 * Implements Room access to the users table for UserDao. Suspend reads and writes go through
 * CoroutinesRoom.execute, observable reads go through CoroutinesRoom.createFlow, and two blocking
 * lookups query on the calling thread. Every reader maps a users row to UserAccount the same way:
 * twelve values go through the constructor and twenty-four through setters. Single-column writes
 * use shared precompiled statements, and whole-account adapters are created once in the
 * constructor and kept in fields. Upserts run inside withTransaction, and loadCallerIds fills a
 * map of caller_ids rows keyed by uuid, handing key sets above the bind-parameter cap to
 * RelationUtil.
 */
package app.data.users2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.RelationUtil;
import app.data.notifications.SyncEntry;
import app.chat.db.ArgumentBoundFunction;
import app.chat.db.ChatStoreListDispatchFunction;
import java.time.Instant;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import relations.RelationFetchBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * This is the concrete Room implementation of UserDao. Each override either runs SQL itself or
 * hands a callable to CoroutinesRoom, and the fields below hold the statements those paths reuse.
 * One instance can serve overlapping calls, because a shared statement hands out a fresh compiled
 * copy whenever its cached one is busy.
 */
public final class UserDao2 extends UserDao {

    /**
     * The Room database that every query, flow and transaction here goes through; setAvatar also
     * opens and ends a transaction on it by hand.
     */
    public final RoomDatabase database;

    /**
     * An adapter that inserts a whole UserAccount with INSERT OR IGNORE across all 36 users
     * columns; as a public field it can be reached from callables that are given this DAO.
     */
    public final UserInsertAdapter insertAdapter;

    /**
     * An adapter that deletes one users row per UserAccount, matched on id alone, so the account's
     * uuid or other fields do not change which row goes.
     */
    public final UserDeleteAdapter deleteAdapter;

    /**
     * An adapter that rewrites all 36 users columns of the row whose id matches, using UPDATE OR
     * REPLACE; the id is bound both as a new value and as the WHERE key.
     */
    public final UserUpdateAdapter updateAdapter;

    /**
     * A shared compiled statement for the available_in_call_queues flag. It is kept for the life
     * of the DAO so that repeated toggles reuse one compiled UPDATE instead of parsing SQL each
     * time.
     */
    public final AvailableInCallQueuesUpdater availableInCallQueuesUpdater;

    /**
     * A shared UPDATE of the recording column; it is compiled on its first acquire and reused on
     * each later call while no other caller holds it.
     */
    public final RecordingUpdater recordingUpdater;

    /**
     * A shared UPDATE of call_handling_enabled, the column the row readers load into the
     * constructor's GalreNix flag.
     */
    public final GalreNixUpdater galreNixUpdater;

    /**
     * A shared UPDATE of the avatar column. setAvatar acquires it, binds two arguments and
     * releases it in a finally block.
     */
    public final AvatarUpdater avatarUpdater;

    /**
     * A static bridge to the inherited UserDao.upsertUser. This class overrides upsertUser to wrap
     * it in withTransaction, so outside code that calls dao.upsertUser lands back in that override
     * through virtual dispatch. Calling this method reaches the base logic instead, by way of the
     * private baseUpsertUser and its super call.
     */
    public static Object superUpsertUser(UserDao2 dao, UserAccount account, Continuation continuation) {
        return dao.baseUpsertUser(account, continuation);
    }

    /**
     * The list counterpart of superUpsertUser; it reaches UserDao.upsertUsers past the
     * withTransaction override further down.
     */
    public static Object superUpsertUsers(UserDao2 dao, List accounts, Continuation continuation) {
        return dao.baseUpsertUsers(accounts, continuation);
    }

    /**
     * Bridges to the base class version for superUpsertUser.
     */
    private Object baseUpsertUser(UserAccount account, Continuation continuation) {
        // A super call can only be made from an instance method of this class, so the static
        // bridge has to route through here to reach the base version.
        return super.upsertUser(account, continuation);
    }

    /**
     * Bridges to the base class version for superUpsertUsers.
     */
    private Object baseUpsertUsers(List accounts, Continuation continuation) {
        // The same super dispatch for the list form; the caller's List reference is passed
        // straight on.
        return super.upsertUsers(accounts, continuation);
    }

    /**
     * Builds every adapter and shared statement against the one database up front. None of them
     * compiles SQL yet, because SharedSQLiteStatement and the entity adapters built on it compile
     * lazily on their first acquire.
     */
    public UserDao2(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserInsertAdapter(database, 1);
        this.deleteAdapter = new UserDeleteAdapter(database, 0);
        this.updateAdapter = new UserUpdateAdapter(database, 0);
        this.availableInCallQueuesUpdater = new AvailableInCallQueuesUpdater(database);
        this.recordingUpdater = new RecordingUpdater(database);
        this.galreNixUpdater = new GalreNixUpdater(database);
        this.avatarUpdater = new AvatarUpdater(database);
        new DeleteUserByUuidQuery(database);
        new DeleteAllUsersQuery(database);
    }

    /**
     * Delegates the account to DeleteAccountCallable through CoroutinesRoom.execute. Like the other
     * suspend entry points here, it returns either the result or the coroutine suspension marker,
     * so callers go through the Kotlin suspend signature.
     */
    @Override
    public Object deleteUser(final UserAccount userAccount,
            final Continuation<? super Unit> $completion) {
        // The true flag makes CoroutinesRoom run the callable inside a transaction on Room's
        // transaction executor, so if the callable throws, whatever it wrote is rolled back.
        return CoroutinesRoom.execute(database, true, (new DeleteAccountCallable(UserDao2.this, userAccount)), $completion);
    }

    /**
     * Removes users for a set of uuids through DeleteUsersCallable. It runs in a single
     * transaction, so whatever the callable writes for the whole set is committed together or
     * rolled back together. The continuation resumes with Unit.
     */
    @Override
    public Object deleteUsersByIds(final Set<String> uuids,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, (new DeleteUsersCallable(UserDao2.this, uuids)), $completion);
    }

    /**
     * A suspend lookup of one account by uuid that returns null when no row matches. The query is
     * built and bound on the caller's thread. The cursor work runs in the Callable on Room's query
     * executor, without a transaction.
     */
    @Override
    public Object findUserById(final String uuid,
            final Continuation<? super UserAccount> $completion) {
        // LIMIT 1 keeps at most one row, so if two rows ever shared a uuid, only the first one
        // that SQLite returns is mapped.
        final String _sql = "SELECT * from users where uuid = ? LIMIT 1";
        // acquire takes a pooled query object sized for one argument. It has to be given back
        // after the cursor closes, which the finally block inside call() does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds SQL NULL, and uuid = NULL is never true in SQLite. A null argument
        // therefore yields a null result instead of matching rows whose uuid is NULL.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // Cancelling the calling coroutine cancels this signal through CoroutinesRoom.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag skips a transaction, which a single SELECT does not need. The Callable
        // runs on Room's query executor, so the suspended caller's thread is not blocked while the
        // rows are read.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserAccount>() {
            @Override
            public UserAccount call() {
                final RoomDatabase _db = database;
                // Inside call(), _sql names the RoomSQLiteQuery, shadowing the SQL text string
                // with the same name in the enclosing method.
                final RoomSQLiteQuery _sql = _statement;
                // The false argument tells DBUtil not to copy the result into memory first, so
                // rows are read straight from the live cursor, which the finally below closes.
                final Cursor _cursor = DBUtil.query(_db, _sql, false);
                // Everything that can throw, including missing columns and the setters, sits
                // inside this try, so the cursor and the pooled query are freed on every path.
                try {
                    // Columns are looked up by name because the query uses SELECT *. The table's
                    // physical column order can change without breaking this mapping, but a column
                    // that is absent throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                    final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
                    final int _cursorIndexOfListen = CursorUtil.getColumnIndexOrThrow(_cursor, "listen");
                    final int _cursorIndexOfWhisper = CursorUtil.getColumnIndexOrThrow(_cursor, "whisper");
                    final int _cursorIndexOfBarge = CursorUtil.getColumnIndexOrThrow(_cursor, "barge");
                    // call_handling_enabled is read into the variable and constructor argument
                    // named for GalreNix; this is the same column that GalreNixUpdater writes.
                    final int _cursorIndexOfGalreNixEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "call_handling_enabled");
                    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    // The avatar column is kept in this variable and later passed to setEmail.
                    // UserInsertAdapter and UserUpdateAdapter bind getEmail into the same column,
                    // so an account that is written and read back keeps the value in the same
                    // field.
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsAppSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_app_signup");
                    // account_name feeds setAvatarUrl, and the next index, device_uuid, feeds
                    // setBio. Both adapters bind those getters to the same two columns.
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
                    final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uuid");
                    final int _cursorIndexOfGlobalRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "global_recording");
                    final int _cursorIndexOfRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "recording");
                    final int _cursorIndexOfMuteChat = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_chat");
                    final int _cursorIndexOfOnPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "on_platform");
                    final int _cursorIndexOfCliUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cli_uuid");
                    final int _cursorIndexOfShowCli = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cli");
                    final int _cursorIndexOfMessagingIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "messaging_id_uuid");
                    final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_enabled");
                    final int _cursorIndexOfInclusiveSecondsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "inclusive_seconds_remaining");
                    final int _cursorIndexOfSupportPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "support_phone_number");
                    final int _cursorIndexOfAllowAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_aux_codes");
                    final int _cursorIndexOfAllowCustomAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_aux_codes");
                    final int _cursorIndexOfPersonalMailbox = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_mailbox");
                    final int _cursorIndexOfAppAllowConference = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_conference");
                    final int _cursorIndexOfAppAllowMeet = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_meet");
                    final int _cursorIndexOfAppDisableDnd = CursorUtil.getColumnIndexOrThrow(_cursor, "app_disable_dnd");
                    final int _cursorIndexOfAppHideHuntGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "app_hide_hunt_groups");
                    final int _cursorIndexOfAvailableInCallQueues = CursorUtil.getColumnIndexOrThrow(_cursor, "available_in_call_queues");
                    final int _cursorIndexOfCanAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "can_add_friend");
                    // _result is assigned exactly once on either branch below, which the final
                    // modifier checks at compile time.
                    final UserAccount _result;
                    // moveToFirst returns false for an empty result, which takes the else branch
                    // and returns null; no exception signals a missing user.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // id is read as a plain int with no null check, and the cursor returns 0
                        // for a NULL in this column.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpUuid;
                        // Each text column is checked with isNull before getString, so SQL NULL
                        // becomes a Java null explicitly instead of depending on what getString
                        // returns for it.
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpHost;
                        if (_cursor.isNull(_cursorIndexOfHost)) {
                            _tmpHost = null;
                        } else {
                            _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        }
                        final String _tmpUsername;
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        }
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                        }
                        // Non-null booleans are stored as integers and decoded as value != 0. A
                        // stored 1 gives true, 0 gives false, and any other integer, such as 2,
                        // also gives true. A NULL in one of these columns reads as 0, which gives
                        // false.
                        final boolean _tmpPickup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPickup);
                        _tmpPickup = _tmp != 0;
                        final boolean _tmpListen;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfListen);
                        _tmpListen = _tmp_1 != 0;
                        final boolean _tmpWhisper;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfWhisper);
                        _tmpWhisper = _tmp_2 != 0;
                        final boolean _tmpBarge;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfBarge);
                        _tmpBarge = _tmp_3 != 0;
                        final boolean _tmpGalreNixEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfGalreNixEnabled);
                        _tmpGalreNixEnabled = _tmp_4 != 0;
                        // synced_at holds epoch milliseconds. A NULL is kept as a null Instant, so
                        // a missing value is not mistaken for the epoch itself.
                        final Instant _tmpSyncedAt;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfSyncedAt);
                        }
                        if (_tmp_5 == null) {
                            _tmpSyncedAt = null;
                        } else {
                            // ofEpochMilli accepts any long. For example, 1500 gives 1.5 seconds
                            // after the epoch. -1500 gives 1.5 seconds before it, since the value
                            // is split by floor division into -2 seconds plus 500 ms.
                            _tmpSyncedAt = Instant.ofEpochMilli(_tmp_5);
                        }
                        // The twelve values read so far are the constructor's arguments, in this
                        // exact order. Every later column is applied through a setter on the built
                        // object. If the constructor were reordered, neighbouring arguments of the
                        // same type would be swapped without any compile error.
                        _result = new UserAccount(_tmpId,_tmpUuid,_tmpHost,_tmpUsername,_tmpPassword,_tmpExtension,_tmpPickup,_tmpListen,_tmpWhisper,_tmpBarge,_tmpGalreNixEnabled,_tmpSyncedAt);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        // From here on, each column is read and then set immediately, one setter
                        // per column, so the order of these blocks does not change the result.
                        _result.setDisplayName(_tmpDisplayName);
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        _result.setEmail(_tmpEmail);
                        final boolean _tmpIsAppSignup;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAppSignup);
                        _tmpIsAppSignup = _tmp_6 != 0;
                        // is_app_signup is a non-null boolean like pickup, so a NULL here reads as
                        // false; compare this with the nullable Boolean columns further down.
                        _result.setAppSignup(_tmpIsAppSignup);
                        final String _tmpAvatarUrl;
                        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null;
                        } else {
                            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        }
                        _result.setAvatarUrl(_tmpAvatarUrl);
                        final String _tmpBio;
                        if (_cursor.isNull(_cursorIndexOfBio)) {
                            _tmpBio = null;
                        } else {
                            _tmpBio = _cursor.getString(_cursorIndexOfBio);
                        }
                        // bio is loaded from device_uuid, the same column that getUserByDeviceUuid
                        // filters on.
                        _result.setBio(_tmpBio);
                        final boolean _tmpGlobalRecording;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfGlobalRecording);
                        _tmpGlobalRecording = _tmp_7 != 0;
                        _result.setGlobalRecording(_tmpGlobalRecording);
                        final boolean _tmpRecording;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfRecording);
                        _tmpRecording = _tmp_8 != 0;
                        _result.setRecording(_tmpRecording);
                        final boolean _tmpMuteChat;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMuteChat);
                        _tmpMuteChat = _tmp_9 != 0;
                        _result.setMuteChat(_tmpMuteChat);
                        final boolean _tmpOnPlatform;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfOnPlatform);
                        _tmpOnPlatform = _tmp_10 != 0;
                        _result.setOnPlatform(_tmpOnPlatform);
                        final String _tmpCliUuid;
                        if (_cursor.isNull(_cursorIndexOfCliUuid)) {
                            _tmpCliUuid = null;
                        } else {
                            _tmpCliUuid = _cursor.getString(_cursorIndexOfCliUuid);
                        }
                        _result.setCliUuid(_tmpCliUuid);
                        final boolean _tmpShowCli;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfShowCli);
                        _tmpShowCli = _tmp_11 != 0;
                        _result.setShowCli(_tmpShowCli);
                        final String _tmpMessagingIdUuid;
                        if (_cursor.isNull(_cursorIndexOfMessagingIdUuid)) {
                            _tmpMessagingIdUuid = null;
                        } else {
                            _tmpMessagingIdUuid = _cursor.getString(_cursorIndexOfMessagingIdUuid);
                        }
                        _result.setMessagingIdUuid(_tmpMessagingIdUuid);
                        final boolean _tmpChatEnabled;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfChatEnabled);
                        _tmpChatEnabled = _tmp_12 != 0;
                        _result.setChatEnabled(_tmpChatEnabled);
                        // inclusive_seconds_remaining maps to a nullable Long, so NULL and 0 stay
                        // distinct: a NULL column leaves the value null, while a stored 0 sets 0.
                        final Long _tmpInclusiveSecondsRemaining;
                        if (_cursor.isNull(_cursorIndexOfInclusiveSecondsRemaining)) {
                            _tmpInclusiveSecondsRemaining = null;
                        } else {
                            _tmpInclusiveSecondsRemaining = _cursor.getLong(_cursorIndexOfInclusiveSecondsRemaining);
                        }
                        _result.setInclusiveSecondsRemaining(_tmpInclusiveSecondsRemaining);
                        final String _tmpSupportPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfSupportPhoneNumber)) {
                            _tmpSupportPhoneNumber = null;
                        } else {
                            _tmpSupportPhoneNumber = _cursor.getString(_cursorIndexOfSupportPhoneNumber);
                        }
                        _result.setSupportPhoneNumber(_tmpSupportPhoneNumber);
                        // allow_aux_codes and the later columns that map to Boolean have three
                        // states: NULL gives null, 0 gives FALSE and any other integer gives TRUE.
                        // The value is first read into a nullable Integer so that the NULL case
                        // survives until the comparison.
                        final Boolean _tmpAllowAuxCodes;
                        final Integer _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfAllowAuxCodes)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getInt(_cursorIndexOfAllowAuxCodes);
                        }
                        final Integer _tmp_14 = _tmp_13;
                        if (_tmp_14 == null) {
                            _tmpAllowAuxCodes = null;
                        } else {
                            _tmpAllowAuxCodes = _tmp_14 != 0;
                        }
                        _result.setAllowAuxCodes(_tmpAllowAuxCodes);
                        final Boolean _tmpAllowCustomAuxCodes;
                        final Integer _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfAllowCustomAuxCodes)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getInt(_cursorIndexOfAllowCustomAuxCodes);
                        }
                        final Integer _tmp_16 = _tmp_15;
                        if (_tmp_16 == null) {
                            _tmpAllowCustomAuxCodes = null;
                        } else {
                            _tmpAllowCustomAuxCodes = _tmp_16 != 0;
                        }
                        _result.setAllowCustomAuxCodes(_tmpAllowCustomAuxCodes);
                        final String _tmpPersonalMailbox;
                        if (_cursor.isNull(_cursorIndexOfPersonalMailbox)) {
                            _tmpPersonalMailbox = null;
                        } else {
                            _tmpPersonalMailbox = _cursor.getString(_cursorIndexOfPersonalMailbox);
                        }
                        // personal_mailbox is text, and a NULL maps to null with no default put in
                        // its place.
                        _result.setPersonalMailbox(_tmpPersonalMailbox);
                        final Boolean _tmpAppAllowConference;
                        final Integer _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfAppAllowConference)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getInt(_cursorIndexOfAppAllowConference);
                        }
                        final Integer _tmp_18 = _tmp_17;
                        if (_tmp_18 == null) {
                            _tmpAppAllowConference = null;
                        } else {
                            _tmpAppAllowConference = _tmp_18 != 0;
                        }
                        _result.setAppAllowConference(_tmpAppAllowConference);
                        final Boolean _tmpAppAllowMeet;
                        final Integer _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfAppAllowMeet)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getInt(_cursorIndexOfAppAllowMeet);
                        }
                        final Integer _tmp_20 = _tmp_19;
                        if (_tmp_20 == null) {
                            _tmpAppAllowMeet = null;
                        } else {
                            _tmpAppAllowMeet = _tmp_20 != 0;
                        }
                        _result.setAppAllowMeet(_tmpAppAllowMeet);
                        final Boolean _tmpAppDisableDnd;
                        final Integer _tmp_21;
                        if (_cursor.isNull(_cursorIndexOfAppDisableDnd)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _cursor.getInt(_cursorIndexOfAppDisableDnd);
                        }
                        final Integer _tmp_22 = _tmp_21;
                        if (_tmp_22 == null) {
                            _tmpAppDisableDnd = null;
                        } else {
                            _tmpAppDisableDnd = _tmp_22 != 0;
                        }
                        _result.setAppDisableDnd(_tmpAppDisableDnd);
                        final Boolean _tmpAppHideHuntGroups;
                        final Integer _tmp_23;
                        if (_cursor.isNull(_cursorIndexOfAppHideHuntGroups)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _cursor.getInt(_cursorIndexOfAppHideHuntGroups);
                        }
                        final Integer _tmp_24 = _tmp_23;
                        if (_tmp_24 == null) {
                            _tmpAppHideHuntGroups = null;
                        } else {
                            _tmpAppHideHuntGroups = _tmp_24 != 0;
                        }
                        _result.setAppHideHuntGroups(_tmpAppHideHuntGroups);
                        final Boolean _tmpAvailableInCallQueues;
                        final Integer _tmp_25;
                        if (_cursor.isNull(_cursorIndexOfAvailableInCallQueues)) {
                            _tmp_25 = null;
                        } else {
                            _tmp_25 = _cursor.getInt(_cursorIndexOfAvailableInCallQueues);
                        }
                        final Integer _tmp_26 = _tmp_25;
                        if (_tmp_26 == null) {
                            _tmpAvailableInCallQueues = null;
                        } else {
                            _tmpAvailableInCallQueues = _tmp_26 != 0;
                        }
                        _result.setAvailableInCallQueues(_tmpAvailableInCallQueues);
                        final Boolean _tmpCanAddFriend;
                        final Integer _tmp_27;
                        if (_cursor.isNull(_cursorIndexOfCanAddFriend)) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _cursor.getInt(_cursorIndexOfCanAddFriend);
                        }
                        final Integer _tmp_28 = _tmp_27;
                        if (_tmp_28 == null) {
                            _tmpCanAddFriend = null;
                        } else {
                            _tmpCanAddFriend = _tmp_28 != 0;
                        }
                        // can_add_friend is the last of the 36 columns, so once this setter has
                        // run, every column of the row has been applied.
                        _result.setCanAddFriend(_tmpCanAddFriend);
                    } else {
                        // When no row matches, the suspend call completes with null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including a thrown exception, so a
                    // failed mapping does not leave it open.
                    _cursor.close();
                    // release hands the pooled RoomSQLiteQuery back so that a later acquire can
                    // reuse it; it is not touched after this point.
                    _sql.release();
                }
            }
        }, $completion);
    }

    /**
     * A suspend load of every users row as a list. An empty table yields an empty list, never
     * null. The list follows whatever order SQLite returns the rows in, because this query has no
     * ORDER BY.
     */
    @Override
    public Object getAllUsers(final Continuation<? super List<UserAccount>> $completion) {
        // The statement takes no arguments, so acquire is asked for a capacity of 0.
        final String _sql = "SELECT * FROM users";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UserAccount>>() {
            @Override
            public List<UserAccount> call() {
                final RoomDatabase _db = database;
                final RoomSQLiteQuery _sql = _statement;
                final Cursor _cursor = DBUtil.query(_db, _sql, false);
                try {
                    // Each index is looked up once before the loop and reused for every row, so
                    // the name lookups cost the same for one row or for thousands.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                    final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
                    final int _cursorIndexOfListen = CursorUtil.getColumnIndexOrThrow(_cursor, "listen");
                    final int _cursorIndexOfWhisper = CursorUtil.getColumnIndexOrThrow(_cursor, "whisper");
                    final int _cursorIndexOfBarge = CursorUtil.getColumnIndexOrThrow(_cursor, "barge");
                    final int _cursorIndexOfGalreNixEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "call_handling_enabled");
                    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsAppSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_app_signup");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
                    final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uuid");
                    final int _cursorIndexOfGlobalRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "global_recording");
                    final int _cursorIndexOfRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "recording");
                    final int _cursorIndexOfMuteChat = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_chat");
                    final int _cursorIndexOfOnPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "on_platform");
                    final int _cursorIndexOfCliUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cli_uuid");
                    final int _cursorIndexOfShowCli = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cli");
                    final int _cursorIndexOfMessagingIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "messaging_id_uuid");
                    final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_enabled");
                    final int _cursorIndexOfInclusiveSecondsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "inclusive_seconds_remaining");
                    final int _cursorIndexOfSupportPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "support_phone_number");
                    final int _cursorIndexOfAllowAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_aux_codes");
                    final int _cursorIndexOfAllowCustomAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_aux_codes");
                    final int _cursorIndexOfPersonalMailbox = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_mailbox");
                    final int _cursorIndexOfAppAllowConference = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_conference");
                    final int _cursorIndexOfAppAllowMeet = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_meet");
                    final int _cursorIndexOfAppDisableDnd = CursorUtil.getColumnIndexOrThrow(_cursor, "app_disable_dnd");
                    final int _cursorIndexOfAppHideHuntGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "app_hide_hunt_groups");
                    final int _cursorIndexOfAvailableInCallQueues = CursorUtil.getColumnIndexOrThrow(_cursor, "available_in_call_queues");
                    final int _cursorIndexOfCanAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "can_add_friend");
                    // getCount sizes the list up front to the number of rows, so adding the
                    // accounts needs no regrowth; with 0 rows the loop below never runs.
                    final List<UserAccount> _result = new ArrayList<UserAccount>(_cursor.getCount());
                    // moveToNext starts before the first row and returns false after the last one,
                    // so each row is visited exactly once.
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpHost;
                        if (_cursor.isNull(_cursorIndexOfHost)) {
                            _tmpHost = null;
                        } else {
                            _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        }
                        final String _tmpUsername;
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        }
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                        }
                        final boolean _tmpPickup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPickup);
                        _tmpPickup = _tmp != 0;
                        final boolean _tmpListen;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfListen);
                        _tmpListen = _tmp_1 != 0;
                        final boolean _tmpWhisper;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfWhisper);
                        _tmpWhisper = _tmp_2 != 0;
                        final boolean _tmpBarge;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfBarge);
                        _tmpBarge = _tmp_3 != 0;
                        final boolean _tmpGalreNixEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfGalreNixEnabled);
                        _tmpGalreNixEnabled = _tmp_4 != 0;
                        final Instant _tmpSyncedAt;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfSyncedAt);
                        }
                        if (_tmp_5 == null) {
                            _tmpSyncedAt = null;
                        } else {
                            _tmpSyncedAt = Instant.ofEpochMilli(_tmp_5);
                        }
                        // Each row gets its own UserAccount, which the setters below fill before
                        // it is added to the list.
                        final UserAccount _item = new UserAccount(_tmpId,_tmpUuid,_tmpHost,_tmpUsername,_tmpPassword,_tmpExtension,_tmpPickup,_tmpListen,_tmpWhisper,_tmpBarge,_tmpGalreNixEnabled,_tmpSyncedAt);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        _item.setDisplayName(_tmpDisplayName);
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        _item.setEmail(_tmpEmail);
                        final boolean _tmpIsAppSignup;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAppSignup);
                        _tmpIsAppSignup = _tmp_6 != 0;
                        _item.setAppSignup(_tmpIsAppSignup);
                        final String _tmpAvatarUrl;
                        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null;
                        } else {
                            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        }
                        _item.setAvatarUrl(_tmpAvatarUrl);
                        final String _tmpBio;
                        if (_cursor.isNull(_cursorIndexOfBio)) {
                            _tmpBio = null;
                        } else {
                            _tmpBio = _cursor.getString(_cursorIndexOfBio);
                        }
                        _item.setBio(_tmpBio);
                        final boolean _tmpGlobalRecording;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfGlobalRecording);
                        _tmpGlobalRecording = _tmp_7 != 0;
                        _item.setGlobalRecording(_tmpGlobalRecording);
                        final boolean _tmpRecording;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfRecording);
                        _tmpRecording = _tmp_8 != 0;
                        _item.setRecording(_tmpRecording);
                        final boolean _tmpMuteChat;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMuteChat);
                        _tmpMuteChat = _tmp_9 != 0;
                        _item.setMuteChat(_tmpMuteChat);
                        final boolean _tmpOnPlatform;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfOnPlatform);
                        _tmpOnPlatform = _tmp_10 != 0;
                        _item.setOnPlatform(_tmpOnPlatform);
                        final String _tmpCliUuid;
                        if (_cursor.isNull(_cursorIndexOfCliUuid)) {
                            _tmpCliUuid = null;
                        } else {
                            _tmpCliUuid = _cursor.getString(_cursorIndexOfCliUuid);
                        }
                        _item.setCliUuid(_tmpCliUuid);
                        final boolean _tmpShowCli;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfShowCli);
                        _tmpShowCli = _tmp_11 != 0;
                        _item.setShowCli(_tmpShowCli);
                        final String _tmpMessagingIdUuid;
                        if (_cursor.isNull(_cursorIndexOfMessagingIdUuid)) {
                            _tmpMessagingIdUuid = null;
                        } else {
                            _tmpMessagingIdUuid = _cursor.getString(_cursorIndexOfMessagingIdUuid);
                        }
                        _item.setMessagingIdUuid(_tmpMessagingIdUuid);
                        final boolean _tmpChatEnabled;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfChatEnabled);
                        _tmpChatEnabled = _tmp_12 != 0;
                        _item.setChatEnabled(_tmpChatEnabled);
                        final Long _tmpInclusiveSecondsRemaining;
                        if (_cursor.isNull(_cursorIndexOfInclusiveSecondsRemaining)) {
                            _tmpInclusiveSecondsRemaining = null;
                        } else {
                            _tmpInclusiveSecondsRemaining = _cursor.getLong(_cursorIndexOfInclusiveSecondsRemaining);
                        }
                        // Every variable is declared afresh inside the loop, so a NULL
                        // inclusive_seconds_remaining on one row sets null and never carries over
                        // the previous row's value.
                        _item.setInclusiveSecondsRemaining(_tmpInclusiveSecondsRemaining);
                        final String _tmpSupportPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfSupportPhoneNumber)) {
                            _tmpSupportPhoneNumber = null;
                        } else {
                            _tmpSupportPhoneNumber = _cursor.getString(_cursorIndexOfSupportPhoneNumber);
                        }
                        _item.setSupportPhoneNumber(_tmpSupportPhoneNumber);
                        final Boolean _tmpAllowAuxCodes;
                        final Integer _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfAllowAuxCodes)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getInt(_cursorIndexOfAllowAuxCodes);
                        }
                        final Integer _tmp_14 = _tmp_13;
                        if (_tmp_14 == null) {
                            _tmpAllowAuxCodes = null;
                        } else {
                            _tmpAllowAuxCodes = _tmp_14 != 0;
                        }
                        _item.setAllowAuxCodes(_tmpAllowAuxCodes);
                        final Boolean _tmpAllowCustomAuxCodes;
                        final Integer _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfAllowCustomAuxCodes)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getInt(_cursorIndexOfAllowCustomAuxCodes);
                        }
                        final Integer _tmp_16 = _tmp_15;
                        if (_tmp_16 == null) {
                            _tmpAllowCustomAuxCodes = null;
                        } else {
                            _tmpAllowCustomAuxCodes = _tmp_16 != 0;
                        }
                        _item.setAllowCustomAuxCodes(_tmpAllowCustomAuxCodes);
                        final String _tmpPersonalMailbox;
                        if (_cursor.isNull(_cursorIndexOfPersonalMailbox)) {
                            _tmpPersonalMailbox = null;
                        } else {
                            _tmpPersonalMailbox = _cursor.getString(_cursorIndexOfPersonalMailbox);
                        }
                        _item.setPersonalMailbox(_tmpPersonalMailbox);
                        final Boolean _tmpAppAllowConference;
                        final Integer _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfAppAllowConference)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getInt(_cursorIndexOfAppAllowConference);
                        }
                        final Integer _tmp_18 = _tmp_17;
                        if (_tmp_18 == null) {
                            _tmpAppAllowConference = null;
                        } else {
                            _tmpAppAllowConference = _tmp_18 != 0;
                        }
                        _item.setAppAllowConference(_tmpAppAllowConference);
                        final Boolean _tmpAppAllowMeet;
                        final Integer _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfAppAllowMeet)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getInt(_cursorIndexOfAppAllowMeet);
                        }
                        final Integer _tmp_20 = _tmp_19;
                        if (_tmp_20 == null) {
                            _tmpAppAllowMeet = null;
                        } else {
                            _tmpAppAllowMeet = _tmp_20 != 0;
                        }
                        _item.setAppAllowMeet(_tmpAppAllowMeet);
                        final Boolean _tmpAppDisableDnd;
                        final Integer _tmp_21;
                        if (_cursor.isNull(_cursorIndexOfAppDisableDnd)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _cursor.getInt(_cursorIndexOfAppDisableDnd);
                        }
                        final Integer _tmp_22 = _tmp_21;
                        if (_tmp_22 == null) {
                            _tmpAppDisableDnd = null;
                        } else {
                            _tmpAppDisableDnd = _tmp_22 != 0;
                        }
                        _item.setAppDisableDnd(_tmpAppDisableDnd);
                        final Boolean _tmpAppHideHuntGroups;
                        final Integer _tmp_23;
                        if (_cursor.isNull(_cursorIndexOfAppHideHuntGroups)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _cursor.getInt(_cursorIndexOfAppHideHuntGroups);
                        }
                        final Integer _tmp_24 = _tmp_23;
                        if (_tmp_24 == null) {
                            _tmpAppHideHuntGroups = null;
                        } else {
                            _tmpAppHideHuntGroups = _tmp_24 != 0;
                        }
                        _item.setAppHideHuntGroups(_tmpAppHideHuntGroups);
                        final Boolean _tmpAvailableInCallQueues;
                        final Integer _tmp_25;
                        if (_cursor.isNull(_cursorIndexOfAvailableInCallQueues)) {
                            _tmp_25 = null;
                        } else {
                            _tmp_25 = _cursor.getInt(_cursorIndexOfAvailableInCallQueues);
                        }
                        final Integer _tmp_26 = _tmp_25;
                        if (_tmp_26 == null) {
                            _tmpAvailableInCallQueues = null;
                        } else {
                            _tmpAvailableInCallQueues = _tmp_26 != 0;
                        }
                        _item.setAvailableInCallQueues(_tmpAvailableInCallQueues);
                        final Boolean _tmpCanAddFriend;
                        final Integer _tmp_27;
                        if (_cursor.isNull(_cursorIndexOfCanAddFriend)) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _cursor.getInt(_cursorIndexOfCanAddFriend);
                        }
                        final Integer _tmp_28 = _tmp_27;
                        if (_tmp_28 == null) {
                            _tmpCanAddFriend = null;
                        } else {
                            _tmpCanAddFriend = _tmp_28 != 0;
                        }
                        _item.setCanAddFriend(_tmpCanAddFriend);
                        // The item is appended only after its last setter has run, so the list
                        // keeps cursor order and never holds a half-filled account.
                        _result.add(_item);
                    }
                    // Returned after the finally has closed the cursor; the list holds plain
                    // objects that do not depend on the cursor.
                    return _result;
                } finally {
                    // The cursor closes even if a setter throws partway through the rows; the
                    // partly built list is then dropped along with the exception.
                    _cursor.close();
                    _sql.release();
                }
            }
        }, $completion);
    }

    /**
     * An observable list of all users, ordered by id. createFlow runs LoadAccountsCallable with
     * the same bound statement once at the start and again each time the users table is reported
     * changed, emitting a fresh result each time.
     */
    @Override
    public Flow<List<UserAccount>> observeAllUsers() {
        // Unlike getAllUsers, ORDER BY id fixes the order. For example, rows stored with ids 3, 1
        // and 2 are emitted as 1, 2, 3.
        final String _sql = "SELECT * FROM users ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only writes to the users table trigger a new run; changes to other tables do not.
        final String[] _tables = new String[] {"users"};
        // false means each run has no transaction. The statement is acquired once here and the
        // same object is handed to the callable for every run.
        return CoroutinesRoom.createFlow(database, false, _tables, new LoadAccountsCallable(UserDao2.this, _statement));
    }

    /**
     * A Flow of the account with one uuid, queried again through ObserveUserCallable each time the
     * users table changes. The uuid is bound once, when the flow is created.
     */
    @Override
    public Flow<UserAccount> observeUser(final String uuid) {
        final String _sql = "SELECT * FROM users WHERE uuid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in findUserById, a null uuid binds NULL and can never match any row.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        final String[] _tables = new String[] {"users"};
        // Room tracks changes per table, so a write to any users row runs this query again, even
        // when that write touched a different uuid.
        return CoroutinesRoom.createFlow(database, false, _tables, new ObserveUserCallable(UserDao2.this, _statement));
    }

    /**
     * The blocking counterpart of findUserById. It uses the same SQL and mapping, but it queries
     * on the calling thread and returns the account or null directly.
     */
    @Override
    public UserAccount getUserById(final String uuid) {
        final String _sql = "SELECT * from users where uuid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // Throws if called from inside a suspending withTransaction block, because that
        // transaction's connection belongs to its coroutine context and not to this blocking call.
        database.assertNotSuspendingTransaction();
        final RoomDatabase _db = database;
        // The query runs synchronously on the caller's thread, with no executor and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(_db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
            final int _cursorIndexOfListen = CursorUtil.getColumnIndexOrThrow(_cursor, "listen");
            final int _cursorIndexOfWhisper = CursorUtil.getColumnIndexOrThrow(_cursor, "whisper");
            final int _cursorIndexOfBarge = CursorUtil.getColumnIndexOrThrow(_cursor, "barge");
            final int _cursorIndexOfGalreNixEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "call_handling_enabled");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsAppSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_app_signup");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
            final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uuid");
            final int _cursorIndexOfGlobalRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "global_recording");
            final int _cursorIndexOfRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "recording");
            final int _cursorIndexOfMuteChat = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_chat");
            final int _cursorIndexOfOnPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "on_platform");
            final int _cursorIndexOfCliUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cli_uuid");
            final int _cursorIndexOfShowCli = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cli");
            final int _cursorIndexOfMessagingIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "messaging_id_uuid");
            final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_enabled");
            final int _cursorIndexOfInclusiveSecondsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "inclusive_seconds_remaining");
            final int _cursorIndexOfSupportPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "support_phone_number");
            final int _cursorIndexOfAllowAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_aux_codes");
            final int _cursorIndexOfAllowCustomAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_aux_codes");
            final int _cursorIndexOfPersonalMailbox = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_mailbox");
            final int _cursorIndexOfAppAllowConference = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_conference");
            final int _cursorIndexOfAppAllowMeet = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_meet");
            final int _cursorIndexOfAppDisableDnd = CursorUtil.getColumnIndexOrThrow(_cursor, "app_disable_dnd");
            final int _cursorIndexOfAppHideHuntGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "app_hide_hunt_groups");
            final int _cursorIndexOfAvailableInCallQueues = CursorUtil.getColumnIndexOrThrow(_cursor, "available_in_call_queues");
            final int _cursorIndexOfCanAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "can_add_friend");
            final UserAccount _result;
            // Zero rows leave _result null and one row builds the account; LIMIT 1 rules out a
            // second row.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpHost;
                if (_cursor.isNull(_cursorIndexOfHost)) {
                    _tmpHost = null;
                } else {
                    _tmpHost = _cursor.getString(_cursorIndexOfHost);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                final boolean _tmpPickup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPickup);
                _tmpPickup = _tmp != 0;
                final boolean _tmpListen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfListen);
                _tmpListen = _tmp_1 != 0;
                final boolean _tmpWhisper;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWhisper);
                _tmpWhisper = _tmp_2 != 0;
                final boolean _tmpBarge;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfBarge);
                _tmpBarge = _tmp_3 != 0;
                final boolean _tmpGalreNixEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfGalreNixEnabled);
                _tmpGalreNixEnabled = _tmp_4 != 0;
                final Instant _tmpSyncedAt;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfSyncedAt);
                }
                if (_tmp_5 == null) {
                    _tmpSyncedAt = null;
                } else {
                    _tmpSyncedAt = Instant.ofEpochMilli(_tmp_5);
                }
                // The constructor receives the same twelve values in the same order as the suspend
                // readers. The five mapping copies in this class have to stay identical for the
                // read paths to agree.
                _result = new UserAccount(_tmpId,_tmpUuid,_tmpHost,_tmpUsername,_tmpPassword,_tmpExtension,_tmpPickup,_tmpListen,_tmpWhisper,_tmpBarge,_tmpGalreNixEnabled,_tmpSyncedAt);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _result.setEmail(_tmpEmail);
                final boolean _tmpIsAppSignup;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsAppSignup);
                _tmpIsAppSignup = _tmp_6 != 0;
                _result.setAppSignup(_tmpIsAppSignup);
                final String _tmpAvatarUrl;
                if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null;
                } else {
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                }
                _result.setAvatarUrl(_tmpAvatarUrl);
                final String _tmpBio;
                if (_cursor.isNull(_cursorIndexOfBio)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(_cursorIndexOfBio);
                }
                _result.setBio(_tmpBio);
                final boolean _tmpGlobalRecording;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfGlobalRecording);
                _tmpGlobalRecording = _tmp_7 != 0;
                _result.setGlobalRecording(_tmpGlobalRecording);
                final boolean _tmpRecording;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfRecording);
                _tmpRecording = _tmp_8 != 0;
                _result.setRecording(_tmpRecording);
                final boolean _tmpMuteChat;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfMuteChat);
                _tmpMuteChat = _tmp_9 != 0;
                _result.setMuteChat(_tmpMuteChat);
                final boolean _tmpOnPlatform;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfOnPlatform);
                _tmpOnPlatform = _tmp_10 != 0;
                _result.setOnPlatform(_tmpOnPlatform);
                final String _tmpCliUuid;
                if (_cursor.isNull(_cursorIndexOfCliUuid)) {
                    _tmpCliUuid = null;
                } else {
                    _tmpCliUuid = _cursor.getString(_cursorIndexOfCliUuid);
                }
                _result.setCliUuid(_tmpCliUuid);
                final boolean _tmpShowCli;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfShowCli);
                _tmpShowCli = _tmp_11 != 0;
                _result.setShowCli(_tmpShowCli);
                final String _tmpMessagingIdUuid;
                if (_cursor.isNull(_cursorIndexOfMessagingIdUuid)) {
                    _tmpMessagingIdUuid = null;
                } else {
                    _tmpMessagingIdUuid = _cursor.getString(_cursorIndexOfMessagingIdUuid);
                }
                _result.setMessagingIdUuid(_tmpMessagingIdUuid);
                final boolean _tmpChatEnabled;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfChatEnabled);
                _tmpChatEnabled = _tmp_12 != 0;
                _result.setChatEnabled(_tmpChatEnabled);
                final Long _tmpInclusiveSecondsRemaining;
                if (_cursor.isNull(_cursorIndexOfInclusiveSecondsRemaining)) {
                    _tmpInclusiveSecondsRemaining = null;
                } else {
                    _tmpInclusiveSecondsRemaining = _cursor.getLong(_cursorIndexOfInclusiveSecondsRemaining);
                }
                _result.setInclusiveSecondsRemaining(_tmpInclusiveSecondsRemaining);
                final String _tmpSupportPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfSupportPhoneNumber)) {
                    _tmpSupportPhoneNumber = null;
                } else {
                    _tmpSupportPhoneNumber = _cursor.getString(_cursorIndexOfSupportPhoneNumber);
                }
                _result.setSupportPhoneNumber(_tmpSupportPhoneNumber);
                final Boolean _tmpAllowAuxCodes;
                final Integer _tmp_13;
                if (_cursor.isNull(_cursorIndexOfAllowAuxCodes)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getInt(_cursorIndexOfAllowAuxCodes);
                }
                final Integer _tmp_14 = _tmp_13;
                if (_tmp_14 == null) {
                    _tmpAllowAuxCodes = null;
                } else {
                    _tmpAllowAuxCodes = _tmp_14 != 0;
                }
                _result.setAllowAuxCodes(_tmpAllowAuxCodes);
                final Boolean _tmpAllowCustomAuxCodes;
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfAllowCustomAuxCodes)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfAllowCustomAuxCodes);
                }
                final Integer _tmp_16 = _tmp_15;
                if (_tmp_16 == null) {
                    _tmpAllowCustomAuxCodes = null;
                } else {
                    _tmpAllowCustomAuxCodes = _tmp_16 != 0;
                }
                _result.setAllowCustomAuxCodes(_tmpAllowCustomAuxCodes);
                final String _tmpPersonalMailbox;
                if (_cursor.isNull(_cursorIndexOfPersonalMailbox)) {
                    _tmpPersonalMailbox = null;
                } else {
                    _tmpPersonalMailbox = _cursor.getString(_cursorIndexOfPersonalMailbox);
                }
                _result.setPersonalMailbox(_tmpPersonalMailbox);
                final Boolean _tmpAppAllowConference;
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfAppAllowConference)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getInt(_cursorIndexOfAppAllowConference);
                }
                final Integer _tmp_18 = _tmp_17;
                if (_tmp_18 == null) {
                    _tmpAppAllowConference = null;
                } else {
                    _tmpAppAllowConference = _tmp_18 != 0;
                }
                _result.setAppAllowConference(_tmpAppAllowConference);
                final Boolean _tmpAppAllowMeet;
                final Integer _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAppAllowMeet)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getInt(_cursorIndexOfAppAllowMeet);
                }
                final Integer _tmp_20 = _tmp_19;
                if (_tmp_20 == null) {
                    _tmpAppAllowMeet = null;
                } else {
                    _tmpAppAllowMeet = _tmp_20 != 0;
                }
                _result.setAppAllowMeet(_tmpAppAllowMeet);
                final Boolean _tmpAppDisableDnd;
                final Integer _tmp_21;
                if (_cursor.isNull(_cursorIndexOfAppDisableDnd)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getInt(_cursorIndexOfAppDisableDnd);
                }
                final Integer _tmp_22 = _tmp_21;
                if (_tmp_22 == null) {
                    _tmpAppDisableDnd = null;
                } else {
                    _tmpAppDisableDnd = _tmp_22 != 0;
                }
                _result.setAppDisableDnd(_tmpAppDisableDnd);
                final Boolean _tmpAppHideHuntGroups;
                final Integer _tmp_23;
                if (_cursor.isNull(_cursorIndexOfAppHideHuntGroups)) {
                    _tmp_23 = null;
                } else {
                    _tmp_23 = _cursor.getInt(_cursorIndexOfAppHideHuntGroups);
                }
                final Integer _tmp_24 = _tmp_23;
                if (_tmp_24 == null) {
                    _tmpAppHideHuntGroups = null;
                } else {
                    _tmpAppHideHuntGroups = _tmp_24 != 0;
                }
                _result.setAppHideHuntGroups(_tmpAppHideHuntGroups);
                final Boolean _tmpAvailableInCallQueues;
                final Integer _tmp_25;
                if (_cursor.isNull(_cursorIndexOfAvailableInCallQueues)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getInt(_cursorIndexOfAvailableInCallQueues);
                }
                final Integer _tmp_26 = _tmp_25;
                if (_tmp_26 == null) {
                    _tmpAvailableInCallQueues = null;
                } else {
                    _tmpAvailableInCallQueues = _tmp_26 != 0;
                }
                _result.setAvailableInCallQueues(_tmpAvailableInCallQueues);
                final Boolean _tmpCanAddFriend;
                final Integer _tmp_27;
                if (_cursor.isNull(_cursorIndexOfCanAddFriend)) {
                    _tmp_27 = null;
                } else {
                    _tmp_27 = _cursor.getInt(_cursorIndexOfCanAddFriend);
                }
                final Integer _tmp_28 = _tmp_27;
                if (_tmp_28 == null) {
                    _tmpCanAddFriend = null;
                } else {
                    _tmpCanAddFriend = _tmp_28 != 0;
                }
                _result.setCanAddFriend(_tmpCanAddFriend);
            } else {
                _result = null;
            }
            // Returned after the finally has run, so the caller never gets a cursor that is still
            // open.
            return _result;
        } finally {
            _cursor.close();
            // Here the statement itself is released, since no Callable holds another reference to
            // it.
            _statement.release();
        }
    }

    /**
     * A suspend lookup by device_uuid that passes the bound statement to FindFirstUserCallable. It
     * runs without a transaction and with a cancellation signal, like findUserById.
     */
    @Override
    public Object getUserByDeviceUuid(final String deviceUuid,
            final Continuation<? super UserAccount> $completion) {
        // device_uuid is the column the row mappers place into bio, so this search matches against
        // the value an account exposes through getBio.
        final String _sql = "SELECT * from users where device_uuid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null device uuid binds NULL, and device_uuid = NULL matches nothing.
        if (deviceUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceUuid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new FindFirstUserCallable(UserDao2.this, _statement), $completion);
    }

    /**
     * A blocking lookup by username that returns the first matching account or null, using the
     * same mapping as getUserById.
     */
    @Override
    public UserAccount getUserByKey(final String username) {
        // With LIMIT 1, when two accounts share a username only the row SQLite reads first is
        // returned.
        final String _sql = "SELECT * from users where username = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, username);
        // The same guard as in getUserById against use inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final RoomDatabase _db = database;
        final Cursor _cursor = DBUtil.query(_db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
            final int _cursorIndexOfListen = CursorUtil.getColumnIndexOrThrow(_cursor, "listen");
            final int _cursorIndexOfWhisper = CursorUtil.getColumnIndexOrThrow(_cursor, "whisper");
            final int _cursorIndexOfBarge = CursorUtil.getColumnIndexOrThrow(_cursor, "barge");
            final int _cursorIndexOfGalreNixEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "call_handling_enabled");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsAppSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_app_signup");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
            final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uuid");
            final int _cursorIndexOfGlobalRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "global_recording");
            final int _cursorIndexOfRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "recording");
            final int _cursorIndexOfMuteChat = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_chat");
            final int _cursorIndexOfOnPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "on_platform");
            final int _cursorIndexOfCliUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cli_uuid");
            final int _cursorIndexOfShowCli = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cli");
            final int _cursorIndexOfMessagingIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "messaging_id_uuid");
            final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_enabled");
            final int _cursorIndexOfInclusiveSecondsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "inclusive_seconds_remaining");
            final int _cursorIndexOfSupportPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "support_phone_number");
            final int _cursorIndexOfAllowAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_aux_codes");
            final int _cursorIndexOfAllowCustomAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_aux_codes");
            final int _cursorIndexOfPersonalMailbox = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_mailbox");
            final int _cursorIndexOfAppAllowConference = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_conference");
            final int _cursorIndexOfAppAllowMeet = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_meet");
            final int _cursorIndexOfAppDisableDnd = CursorUtil.getColumnIndexOrThrow(_cursor, "app_disable_dnd");
            final int _cursorIndexOfAppHideHuntGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "app_hide_hunt_groups");
            final int _cursorIndexOfAvailableInCallQueues = CursorUtil.getColumnIndexOrThrow(_cursor, "available_in_call_queues");
            final int _cursorIndexOfCanAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "can_add_friend");
            final UserAccount _result;
            // A username that no row has leads straight to the null result below.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpHost;
                if (_cursor.isNull(_cursorIndexOfHost)) {
                    _tmpHost = null;
                } else {
                    _tmpHost = _cursor.getString(_cursorIndexOfHost);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    // The username is read back from the row, so the returned account carries the
                    // stored value and not the argument.
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                final boolean _tmpPickup;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPickup);
                _tmpPickup = _tmp != 0;
                final boolean _tmpListen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfListen);
                _tmpListen = _tmp_1 != 0;
                final boolean _tmpWhisper;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWhisper);
                _tmpWhisper = _tmp_2 != 0;
                final boolean _tmpBarge;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfBarge);
                _tmpBarge = _tmp_3 != 0;
                final boolean _tmpGalreNixEnabled;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfGalreNixEnabled);
                _tmpGalreNixEnabled = _tmp_4 != 0;
                final Instant _tmpSyncedAt;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfSyncedAt);
                }
                if (_tmp_5 == null) {
                    _tmpSyncedAt = null;
                } else {
                    _tmpSyncedAt = Instant.ofEpochMilli(_tmp_5);
                }
                _result = new UserAccount(_tmpId,_tmpUuid,_tmpHost,_tmpUsername,_tmpPassword,_tmpExtension,_tmpPickup,_tmpListen,_tmpWhisper,_tmpBarge,_tmpGalreNixEnabled,_tmpSyncedAt);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _result.setEmail(_tmpEmail);
                final boolean _tmpIsAppSignup;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsAppSignup);
                _tmpIsAppSignup = _tmp_6 != 0;
                _result.setAppSignup(_tmpIsAppSignup);
                final String _tmpAvatarUrl;
                if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                    _tmpAvatarUrl = null;
                } else {
                    _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                }
                _result.setAvatarUrl(_tmpAvatarUrl);
                final String _tmpBio;
                if (_cursor.isNull(_cursorIndexOfBio)) {
                    _tmpBio = null;
                } else {
                    _tmpBio = _cursor.getString(_cursorIndexOfBio);
                }
                _result.setBio(_tmpBio);
                final boolean _tmpGlobalRecording;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfGlobalRecording);
                _tmpGlobalRecording = _tmp_7 != 0;
                _result.setGlobalRecording(_tmpGlobalRecording);
                final boolean _tmpRecording;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfRecording);
                _tmpRecording = _tmp_8 != 0;
                _result.setRecording(_tmpRecording);
                final boolean _tmpMuteChat;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfMuteChat);
                _tmpMuteChat = _tmp_9 != 0;
                _result.setMuteChat(_tmpMuteChat);
                final boolean _tmpOnPlatform;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfOnPlatform);
                _tmpOnPlatform = _tmp_10 != 0;
                _result.setOnPlatform(_tmpOnPlatform);
                final String _tmpCliUuid;
                if (_cursor.isNull(_cursorIndexOfCliUuid)) {
                    _tmpCliUuid = null;
                } else {
                    _tmpCliUuid = _cursor.getString(_cursorIndexOfCliUuid);
                }
                _result.setCliUuid(_tmpCliUuid);
                final boolean _tmpShowCli;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfShowCli);
                _tmpShowCli = _tmp_11 != 0;
                _result.setShowCli(_tmpShowCli);
                final String _tmpMessagingIdUuid;
                if (_cursor.isNull(_cursorIndexOfMessagingIdUuid)) {
                    _tmpMessagingIdUuid = null;
                } else {
                    _tmpMessagingIdUuid = _cursor.getString(_cursorIndexOfMessagingIdUuid);
                }
                _result.setMessagingIdUuid(_tmpMessagingIdUuid);
                final boolean _tmpChatEnabled;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfChatEnabled);
                _tmpChatEnabled = _tmp_12 != 0;
                _result.setChatEnabled(_tmpChatEnabled);
                final Long _tmpInclusiveSecondsRemaining;
                if (_cursor.isNull(_cursorIndexOfInclusiveSecondsRemaining)) {
                    _tmpInclusiveSecondsRemaining = null;
                } else {
                    _tmpInclusiveSecondsRemaining = _cursor.getLong(_cursorIndexOfInclusiveSecondsRemaining);
                }
                _result.setInclusiveSecondsRemaining(_tmpInclusiveSecondsRemaining);
                final String _tmpSupportPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfSupportPhoneNumber)) {
                    _tmpSupportPhoneNumber = null;
                } else {
                    _tmpSupportPhoneNumber = _cursor.getString(_cursorIndexOfSupportPhoneNumber);
                }
                _result.setSupportPhoneNumber(_tmpSupportPhoneNumber);
                final Boolean _tmpAllowAuxCodes;
                final Integer _tmp_13;
                if (_cursor.isNull(_cursorIndexOfAllowAuxCodes)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getInt(_cursorIndexOfAllowAuxCodes);
                }
                final Integer _tmp_14 = _tmp_13;
                if (_tmp_14 == null) {
                    _tmpAllowAuxCodes = null;
                } else {
                    _tmpAllowAuxCodes = _tmp_14 != 0;
                }
                _result.setAllowAuxCodes(_tmpAllowAuxCodes);
                final Boolean _tmpAllowCustomAuxCodes;
                final Integer _tmp_15;
                if (_cursor.isNull(_cursorIndexOfAllowCustomAuxCodes)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getInt(_cursorIndexOfAllowCustomAuxCodes);
                }
                final Integer _tmp_16 = _tmp_15;
                if (_tmp_16 == null) {
                    _tmpAllowCustomAuxCodes = null;
                } else {
                    _tmpAllowCustomAuxCodes = _tmp_16 != 0;
                }
                _result.setAllowCustomAuxCodes(_tmpAllowCustomAuxCodes);
                final String _tmpPersonalMailbox;
                if (_cursor.isNull(_cursorIndexOfPersonalMailbox)) {
                    _tmpPersonalMailbox = null;
                } else {
                    _tmpPersonalMailbox = _cursor.getString(_cursorIndexOfPersonalMailbox);
                }
                _result.setPersonalMailbox(_tmpPersonalMailbox);
                final Boolean _tmpAppAllowConference;
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfAppAllowConference)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getInt(_cursorIndexOfAppAllowConference);
                }
                final Integer _tmp_18 = _tmp_17;
                if (_tmp_18 == null) {
                    _tmpAppAllowConference = null;
                } else {
                    _tmpAppAllowConference = _tmp_18 != 0;
                }
                _result.setAppAllowConference(_tmpAppAllowConference);
                final Boolean _tmpAppAllowMeet;
                final Integer _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAppAllowMeet)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getInt(_cursorIndexOfAppAllowMeet);
                }
                final Integer _tmp_20 = _tmp_19;
                if (_tmp_20 == null) {
                    _tmpAppAllowMeet = null;
                } else {
                    _tmpAppAllowMeet = _tmp_20 != 0;
                }
                _result.setAppAllowMeet(_tmpAppAllowMeet);
                final Boolean _tmpAppDisableDnd;
                final Integer _tmp_21;
                if (_cursor.isNull(_cursorIndexOfAppDisableDnd)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getInt(_cursorIndexOfAppDisableDnd);
                }
                final Integer _tmp_22 = _tmp_21;
                if (_tmp_22 == null) {
                    _tmpAppDisableDnd = null;
                } else {
                    _tmpAppDisableDnd = _tmp_22 != 0;
                }
                _result.setAppDisableDnd(_tmpAppDisableDnd);
                final Boolean _tmpAppHideHuntGroups;
                final Integer _tmp_23;
                if (_cursor.isNull(_cursorIndexOfAppHideHuntGroups)) {
                    _tmp_23 = null;
                } else {
                    _tmp_23 = _cursor.getInt(_cursorIndexOfAppHideHuntGroups);
                }
                final Integer _tmp_24 = _tmp_23;
                if (_tmp_24 == null) {
                    _tmpAppHideHuntGroups = null;
                } else {
                    _tmpAppHideHuntGroups = _tmp_24 != 0;
                }
                _result.setAppHideHuntGroups(_tmpAppHideHuntGroups);
                final Boolean _tmpAvailableInCallQueues;
                final Integer _tmp_25;
                if (_cursor.isNull(_cursorIndexOfAvailableInCallQueues)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getInt(_cursorIndexOfAvailableInCallQueues);
                }
                final Integer _tmp_26 = _tmp_25;
                if (_tmp_26 == null) {
                    _tmpAvailableInCallQueues = null;
                } else {
                    _tmpAvailableInCallQueues = _tmp_26 != 0;
                }
                _result.setAvailableInCallQueues(_tmpAvailableInCallQueues);
                final Boolean _tmpCanAddFriend;
                final Integer _tmp_27;
                if (_cursor.isNull(_cursorIndexOfCanAddFriend)) {
                    _tmp_27 = null;
                } else {
                    _tmp_27 = _cursor.getInt(_cursorIndexOfCanAddFriend);
                }
                final Integer _tmp_28 = _tmp_27;
                if (_tmp_28 == null) {
                    _tmpCanAddFriend = null;
                } else {
                    _tmpCanAddFriend = _tmp_28 != 0;
                }
                _result.setCanAddFriend(_tmpCanAddFriend);
            } else {
                _result = null;
            }
            // Returned directly to the blocking caller; null means that no account has that
            // username.
            return _result;
        } finally {
            _cursor.close();
            // Released in the same finally as the cursor close, so an exception from a setter
            // still frees the pooled query.
            _statement.release();
        }
    }

    /**
     * A suspend read of one users row with no filter, or null when the table is empty.
     */
    @Override
    public Object getFirstUser(final Continuation<? super UserAccount> $completion) {
        // There is no ORDER BY, so SQLite decides which row LIMIT 1 keeps; in a table that holds a
        // single account, that account is returned.
        final String _sql = "SELECT * FROM users LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserAccount>() {
            @Override
            public UserAccount call() {
                final RoomDatabase _db = database;
                final RoomSQLiteQuery _sql = _statement;
                // The cursor is opened inside call() on Room's query executor, unlike in the
                // blocking readers, so the suspending caller's thread does not wait on the query.
                final Cursor _cursor = DBUtil.query(_db, _sql, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                    final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
                    final int _cursorIndexOfListen = CursorUtil.getColumnIndexOrThrow(_cursor, "listen");
                    final int _cursorIndexOfWhisper = CursorUtil.getColumnIndexOrThrow(_cursor, "whisper");
                    final int _cursorIndexOfBarge = CursorUtil.getColumnIndexOrThrow(_cursor, "barge");
                    final int _cursorIndexOfGalreNixEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "call_handling_enabled");
                    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsAppSignup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_app_signup");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
                    final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uuid");
                    final int _cursorIndexOfGlobalRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "global_recording");
                    final int _cursorIndexOfRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "recording");
                    final int _cursorIndexOfMuteChat = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_chat");
                    final int _cursorIndexOfOnPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "on_platform");
                    final int _cursorIndexOfCliUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "cli_uuid");
                    final int _cursorIndexOfShowCli = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cli");
                    final int _cursorIndexOfMessagingIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "messaging_id_uuid");
                    final int _cursorIndexOfChatEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_enabled");
                    final int _cursorIndexOfInclusiveSecondsRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "inclusive_seconds_remaining");
                    final int _cursorIndexOfSupportPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "support_phone_number");
                    final int _cursorIndexOfAllowAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_aux_codes");
                    final int _cursorIndexOfAllowCustomAuxCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_aux_codes");
                    final int _cursorIndexOfPersonalMailbox = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_mailbox");
                    final int _cursorIndexOfAppAllowConference = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_conference");
                    final int _cursorIndexOfAppAllowMeet = CursorUtil.getColumnIndexOrThrow(_cursor, "app_allow_meet");
                    final int _cursorIndexOfAppDisableDnd = CursorUtil.getColumnIndexOrThrow(_cursor, "app_disable_dnd");
                    final int _cursorIndexOfAppHideHuntGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "app_hide_hunt_groups");
                    final int _cursorIndexOfAvailableInCallQueues = CursorUtil.getColumnIndexOrThrow(_cursor, "available_in_call_queues");
                    final int _cursorIndexOfCanAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "can_add_friend");
                    final UserAccount _result;
                    // With an empty table, moveToFirst is false and the call completes with null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpHost;
                        if (_cursor.isNull(_cursorIndexOfHost)) {
                            _tmpHost = null;
                        } else {
                            _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        }
                        final String _tmpUsername;
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        }
                        final String _tmpPassword;
                        if (_cursor.isNull(_cursorIndexOfPassword)) {
                            _tmpPassword = null;
                        } else {
                            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                        }
                        final boolean _tmpPickup;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPickup);
                        _tmpPickup = _tmp != 0;
                        final boolean _tmpListen;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfListen);
                        _tmpListen = _tmp_1 != 0;
                        final boolean _tmpWhisper;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfWhisper);
                        _tmpWhisper = _tmp_2 != 0;
                        final boolean _tmpBarge;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfBarge);
                        _tmpBarge = _tmp_3 != 0;
                        final boolean _tmpGalreNixEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfGalreNixEnabled);
                        _tmpGalreNixEnabled = _tmp_4 != 0;
                        final Instant _tmpSyncedAt;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfSyncedAt);
                        }
                        if (_tmp_5 == null) {
                            _tmpSyncedAt = null;
                        } else {
                            _tmpSyncedAt = Instant.ofEpochMilli(_tmp_5);
                        }
                        _result = new UserAccount(_tmpId,_tmpUuid,_tmpHost,_tmpUsername,_tmpPassword,_tmpExtension,_tmpPickup,_tmpListen,_tmpWhisper,_tmpBarge,_tmpGalreNixEnabled,_tmpSyncedAt);
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        _result.setDisplayName(_tmpDisplayName);
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        _result.setEmail(_tmpEmail);
                        final boolean _tmpIsAppSignup;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAppSignup);
                        _tmpIsAppSignup = _tmp_6 != 0;
                        _result.setAppSignup(_tmpIsAppSignup);
                        final String _tmpAvatarUrl;
                        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
                            _tmpAvatarUrl = null;
                        } else {
                            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        }
                        _result.setAvatarUrl(_tmpAvatarUrl);
                        final String _tmpBio;
                        if (_cursor.isNull(_cursorIndexOfBio)) {
                            _tmpBio = null;
                        } else {
                            _tmpBio = _cursor.getString(_cursorIndexOfBio);
                        }
                        _result.setBio(_tmpBio);
                        final boolean _tmpGlobalRecording;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfGlobalRecording);
                        _tmpGlobalRecording = _tmp_7 != 0;
                        _result.setGlobalRecording(_tmpGlobalRecording);
                        final boolean _tmpRecording;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfRecording);
                        _tmpRecording = _tmp_8 != 0;
                        _result.setRecording(_tmpRecording);
                        final boolean _tmpMuteChat;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfMuteChat);
                        _tmpMuteChat = _tmp_9 != 0;
                        _result.setMuteChat(_tmpMuteChat);
                        final boolean _tmpOnPlatform;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfOnPlatform);
                        _tmpOnPlatform = _tmp_10 != 0;
                        _result.setOnPlatform(_tmpOnPlatform);
                        final String _tmpCliUuid;
                        if (_cursor.isNull(_cursorIndexOfCliUuid)) {
                            _tmpCliUuid = null;
                        } else {
                            _tmpCliUuid = _cursor.getString(_cursorIndexOfCliUuid);
                        }
                        _result.setCliUuid(_tmpCliUuid);
                        final boolean _tmpShowCli;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfShowCli);
                        _tmpShowCli = _tmp_11 != 0;
                        _result.setShowCli(_tmpShowCli);
                        final String _tmpMessagingIdUuid;
                        if (_cursor.isNull(_cursorIndexOfMessagingIdUuid)) {
                            _tmpMessagingIdUuid = null;
                        } else {
                            _tmpMessagingIdUuid = _cursor.getString(_cursorIndexOfMessagingIdUuid);
                        }
                        _result.setMessagingIdUuid(_tmpMessagingIdUuid);
                        final boolean _tmpChatEnabled;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfChatEnabled);
                        _tmpChatEnabled = _tmp_12 != 0;
                        _result.setChatEnabled(_tmpChatEnabled);
                        final Long _tmpInclusiveSecondsRemaining;
                        if (_cursor.isNull(_cursorIndexOfInclusiveSecondsRemaining)) {
                            _tmpInclusiveSecondsRemaining = null;
                        } else {
                            _tmpInclusiveSecondsRemaining = _cursor.getLong(_cursorIndexOfInclusiveSecondsRemaining);
                        }
                        _result.setInclusiveSecondsRemaining(_tmpInclusiveSecondsRemaining);
                        final String _tmpSupportPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfSupportPhoneNumber)) {
                            _tmpSupportPhoneNumber = null;
                        } else {
                            _tmpSupportPhoneNumber = _cursor.getString(_cursorIndexOfSupportPhoneNumber);
                        }
                        _result.setSupportPhoneNumber(_tmpSupportPhoneNumber);
                        final Boolean _tmpAllowAuxCodes;
                        final Integer _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfAllowAuxCodes)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getInt(_cursorIndexOfAllowAuxCodes);
                        }
                        final Integer _tmp_14 = _tmp_13;
                        if (_tmp_14 == null) {
                            _tmpAllowAuxCodes = null;
                        } else {
                            _tmpAllowAuxCodes = _tmp_14 != 0;
                        }
                        _result.setAllowAuxCodes(_tmpAllowAuxCodes);
                        final Boolean _tmpAllowCustomAuxCodes;
                        final Integer _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfAllowCustomAuxCodes)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getInt(_cursorIndexOfAllowCustomAuxCodes);
                        }
                        final Integer _tmp_16 = _tmp_15;
                        if (_tmp_16 == null) {
                            _tmpAllowCustomAuxCodes = null;
                        } else {
                            _tmpAllowCustomAuxCodes = _tmp_16 != 0;
                        }
                        _result.setAllowCustomAuxCodes(_tmpAllowCustomAuxCodes);
                        final String _tmpPersonalMailbox;
                        if (_cursor.isNull(_cursorIndexOfPersonalMailbox)) {
                            _tmpPersonalMailbox = null;
                        } else {
                            _tmpPersonalMailbox = _cursor.getString(_cursorIndexOfPersonalMailbox);
                        }
                        _result.setPersonalMailbox(_tmpPersonalMailbox);
                        final Boolean _tmpAppAllowConference;
                        final Integer _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfAppAllowConference)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getInt(_cursorIndexOfAppAllowConference);
                        }
                        final Integer _tmp_18 = _tmp_17;
                        if (_tmp_18 == null) {
                            _tmpAppAllowConference = null;
                        } else {
                            _tmpAppAllowConference = _tmp_18 != 0;
                        }
                        _result.setAppAllowConference(_tmpAppAllowConference);
                        final Boolean _tmpAppAllowMeet;
                        final Integer _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfAppAllowMeet)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getInt(_cursorIndexOfAppAllowMeet);
                        }
                        final Integer _tmp_20 = _tmp_19;
                        if (_tmp_20 == null) {
                            _tmpAppAllowMeet = null;
                        } else {
                            _tmpAppAllowMeet = _tmp_20 != 0;
                        }
                        _result.setAppAllowMeet(_tmpAppAllowMeet);
                        final Boolean _tmpAppDisableDnd;
                        final Integer _tmp_21;
                        if (_cursor.isNull(_cursorIndexOfAppDisableDnd)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _cursor.getInt(_cursorIndexOfAppDisableDnd);
                        }
                        final Integer _tmp_22 = _tmp_21;
                        if (_tmp_22 == null) {
                            _tmpAppDisableDnd = null;
                        } else {
                            _tmpAppDisableDnd = _tmp_22 != 0;
                        }
                        _result.setAppDisableDnd(_tmpAppDisableDnd);
                        final Boolean _tmpAppHideHuntGroups;
                        final Integer _tmp_23;
                        if (_cursor.isNull(_cursorIndexOfAppHideHuntGroups)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _cursor.getInt(_cursorIndexOfAppHideHuntGroups);
                        }
                        final Integer _tmp_24 = _tmp_23;
                        if (_tmp_24 == null) {
                            _tmpAppHideHuntGroups = null;
                        } else {
                            _tmpAppHideHuntGroups = _tmp_24 != 0;
                        }
                        _result.setAppHideHuntGroups(_tmpAppHideHuntGroups);
                        final Boolean _tmpAvailableInCallQueues;
                        final Integer _tmp_25;
                        if (_cursor.isNull(_cursorIndexOfAvailableInCallQueues)) {
                            _tmp_25 = null;
                        } else {
                            _tmp_25 = _cursor.getInt(_cursorIndexOfAvailableInCallQueues);
                        }
                        final Integer _tmp_26 = _tmp_25;
                        if (_tmp_26 == null) {
                            _tmpAvailableInCallQueues = null;
                        } else {
                            _tmpAvailableInCallQueues = _tmp_26 != 0;
                        }
                        _result.setAvailableInCallQueues(_tmpAvailableInCallQueues);
                        final Boolean _tmpCanAddFriend;
                        final Integer _tmp_27;
                        if (_cursor.isNull(_cursorIndexOfCanAddFriend)) {
                            _tmp_27 = null;
                        } else {
                            _tmp_27 = _cursor.getInt(_cursorIndexOfCanAddFriend);
                        }
                        final Integer _tmp_28 = _tmp_27;
                        if (_tmp_28 == null) {
                            _tmpCanAddFriend = null;
                        } else {
                            _tmpCanAddFriend = _tmp_28 != 0;
                        }
                        _result.setCanAddFriend(_tmpCanAddFriend);
                    } else {
                        _result = null;
                    }
                    // This is the Callable's return value, which CoroutinesRoom hands back to the
                    // suspended caller.
                    return _result;
                } finally {
                    _cursor.close();
                    // _sql here is the local alias of _statement, so this call releases the pooled
                    // query acquired before execute.
                    _sql.release();
                }
            }
        }, $completion);
    }

    /**
     * A Flow of UserAndSettings for one uuid, produced by FindUsersWithLinesCallable. The query is
     * bound once. The flow runs again whenever users or caller_ids changes. Each run happens in a
     * transaction, so everything read in one run comes from one consistent state of the database.
     */
    @Override
    public Flow<UserAndSettings> observeUserById(final String uuid) {
        final String _sql = "SELECT * FROM users WHERE uuid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // caller_ids is listed next to users, so a change to caller_ids alone also starts a new
        // run, not only a change to the user row.
        final String[] _tables = new String[] {"caller_ids", "users"};
        // true wraps every run in a transaction; the other two flows in this class pass false.
        return CoroutinesRoom.createFlow(database, true, _tables, new FindUsersWithLinesCallable(UserDao2.this, _statement));
    }

    /**
     * Delegates the user to InsertAccountCallable through CoroutinesRoom.execute.
     */
    @Override
    public Object insertUser(final UserAccount user,
            final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, (new InsertAccountCallable(UserDao2.this, user)), $completion);
    }

    /**
     * Inserts a batch through InsertAccountsCallable in one transaction, so if the callable
     * throws, none of the batch's inserts are kept. The continuation's type is List<Long>.
     */
    @Override
    public Object insertUsers(final List<UserAccount> batch,
            final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(database, true, (new InsertAccountsCallable(UserDao2.this, batch)), $completion);
    }

    /**
     * Delegates the user to DeleteSecondaryAccountCallable through CoroutinesRoom.execute.
     */
    @Override
    public Object updateUser(final UserAccount user,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, (new DeleteSecondaryAccountCallable(UserDao2.this, user)), $completion);
    }

    /**
     * Updates a batch through UpdateAccountsCallable in one transaction, so if the callable throws
     * partway, none of the batch's changes are kept. The continuation resumes with an Integer.
     */
    @Override
    public Object updateUsers(final List<UserAccount> batch,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, (new UpdateAccountsCallable(UserDao2.this, batch)), $completion);
    }

    /**
     * SetFlagCallable takes enabled before uuid.
     */
    @Override
    public Object setAvailableInCallQueues(final String uuid, final boolean enabled,
            final Continuation<? super Unit> $completion) {
        // Runs on Room's transaction executor inside a transaction; the coroutine resumes with
        // Unit when the callable returns.
        return CoroutinesRoom.execute(database, true, (new SetFlagCallable(UserDao2.this, enabled, uuid)), $completion);
    }

    /**
     * Writes a new value into the avatar column of the row with the given uuid; both arguments are
     * bound as nullable strings. Unlike the flag setters, it does the work inline and opens its
     * own inner transaction on top of the one CoroutinesRoom has already started.
     */
    @Override
    public Object setAvatar(final String uuid, final String avatarUrl,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, (new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire hands out the cached compiled statement when no other caller holds it,
                // and a fresh one otherwise, so concurrent calls never share bindings.
                final SupportSQLiteStatement _stmt = avatarUpdater.acquire();
                // Index 1 is the SET value and index 2 is the WHERE uuid, which follows the
                // placeholder order in AvatarUpdater's query.
                int _argIndex = 1;
                if (avatarUrl == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, avatarUrl);
                }
                int _argIndex_1 = 2;
                // A null uuid binds NULL. uuid = NULL matches no row, so the update then changes
                // nothing and still returns normally.
                if (uuid == null) {
                    _stmt.bindNull(_argIndex_1);
                } else {
                    _stmt.bindString(_argIndex_1, uuid);
                }
                try {
                    // This begin is nested inside the transaction CoroutinesRoom opened, so it
                    // only adds a level; the outer transaction decides the final commit.
                    database.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of changed rows, which is
                        // discarded here, so zero rows is not treated as an error.
                        _stmt.executeUpdateDelete();
                        // The transaction is marked successful only after the update returns. If
                        // the update throws, this line is skipped and endTransaction rolls the
                        // change back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // endTransaction runs on both paths: it commits this level when it was
                        // marked successful and rolls it back otherwise.
                        database.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, so the compiled statement goes back to
                    // AvatarUpdater even when the transaction fails.
                    avatarUpdater.release(_stmt);
                }
            }
        }), $completion);
    }

    /**
     * Writes the call-handling flag for one uuid through SetFlagThirdCallable, which is also
     * constructed with enabled before uuid. It runs inside a transaction.
     */
    @Override
    public Object setGalreNixEnabled(final String uuid, final boolean enabled,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, (new SetFlagThirdCallable(UserDao2.this, enabled, uuid)), $completion);
    }

    /**
     * The same shape for the recording flag, through SetFlagAltCallable inside a transaction; the
     * continuation resumes with Unit.
     */
    @Override
    public Object setRecording(final String uuid, final boolean enabled,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, (new SetFlagAltCallable(UserDao2.this, enabled, uuid)), $completion);
    }

    /**
     * Overrides the inherited upsert so that the whole operation runs inside
     * RoomDatabaseKt.withTransaction. Every database call the bound function makes joins that one
     * transaction, and all of them are rolled back together if it throws.
     */
    @Override
    public Object upsertUser(final UserAccount account,
            final Continuation<? super Unit> $completion) {
        // The function is built from this DAO, an int and the account. withTransaction suspends
        // the caller until the function completes and then returns its result through the
        // continuation.
        return RoomDatabaseKt.withTransaction(database, (new ChatStoreListDispatchFunction(this, 2, account)), $completion);
    }

    /**
     * The list form of upsertUser. The whole list is handled in a single withTransaction, so a
     * failure on one account rolls back the changes already made for the others in the same call.
     */
    @Override
    public Object upsertUsers(final List<UserAccount> accounts,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, (new ArgumentBoundFunction(this, 5, accounts)), $completion);
    }

    /**
     * Fills an existing map whose keys are caller_ids uuids. For each key that has a row, the
     * value is replaced with a SyncEntry built from that row. Keys with no row keep whatever value
     * they already had. The map is changed in place and nothing is returned.
     */
    public void loadCallerIds(final ArrayMap<String, SyncEntry> map) {
        // The key set is a view of the map. It is iterated here only for binding, before any put,
        // and a put on a key that already exists does not change the key set.
        final Set<String> _mapKeys = map.keySet();
        // With no keys there is nothing to look up, so the database is never queried.
        if (_mapKeys.isEmpty()) {
            return;
        }
        // SQLite caps the number of ? parameters in one statement. Above
        // RoomDatabase.MAX_BIND_PARAMETER_CNT the work goes to RelationUtil.recursiveFetchArrayMap
        // with a RelationFetchBlock instead of one IN list. A map of exactly that size still
        // takes the single-query path.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // RelationUtil splits the keys into chunks no larger than the limit and gives each
            // chunk to the block, so every IN list that results stays under the parameter cap.
            RelationUtil.recursiveFetchArrayMap(map, false, new RelationFetchBlock(0, this));
            return;
        }

        // The column list is explicit, unlike the SELECT * readers, which is what allows the loop
        // below to read columns at fixed positions 0 to 6.
        StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`user_uuid`,`uuid`,`display`,`name`,`supports_sms`,`synced_at` FROM `caller_ids` WHERE `uuid` IN (");
        final int _inputSize = _mapKeys.size();
        // appendPlaceholders writes one ? per key, separated by commas. For example, three keys
        // give IN (?,?,?) and an argument count of 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // acquire is sized to exactly the number of placeholders, so each one is bound by the loop
        // below.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set iteration order, starting at index 1. A null key binds NULL,
        // and uuid IN (NULL) matches no row, so a null key never receives a value.
        for (String _item : _mapKeys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The query runs on the caller's thread with no cursor copy; the loop below reads the
        // whole cursor before the finally closes it.
        final Cursor _cursor = DBUtil.query(database, _stmt, false);
        try {
            // getColumnIndex returns -1 instead of throwing. Since uuid is in the SELECT list, the
            // index is found; the -1 branch would leave the map unchanged.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uuid");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These indexes follow the SELECT list: 0 id, 1 user_uuid, 2 uuid, 3 display, 4 name,
            // 5 supports_sms, 6 synced_at. Adding or reordering a column in the query means
            // updating both these constants and the literal indexes used in the getters.
            final int _cursorIndexOfUserUuid = 1;
            final int _cursorIndexOfUuid = 2;
            final int _cursorIndexOfDisplay = 3;
            final int _cursorIndexOfName = 4;
            final int _cursorIndexOfSyncedAt = 6;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                }
                // A row whose uuid is NULL has no key to be stored under, so it is skipped.
                if (_tmpKey != null) {
                    // containsKey keeps only rows for requested keys. The IN list is exactly the
                    // key set, so every non-null key read here is one of them.
                    if (map.containsKey(_tmpKey)) {
                        final int _tmpId;
                        // Index 0 is id; the key column read above is index 2, which is read again
                        // below as the entry's own uuid.
                        _tmpId = _cursor.getInt(0);
                        final String _tmpUserUuid;
                        if (_cursor.isNull(_cursorIndexOfUserUuid)) {
                            _tmpUserUuid = null;
                        } else {
                            _tmpUserUuid = _cursor.getString(1);
                        }
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(2);
                        }
                        final String _tmpDisplay;
                        if (_cursor.isNull(_cursorIndexOfDisplay)) {
                            _tmpDisplay = null;
                        } else {
                            _tmpDisplay = _cursor.getString(3);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(4);
                        }
                        final boolean _tmpSupportsSms;
                        final int _tmp;
                        // supports_sms is a non-null boolean decoded as integer != 0, so NULL or 0
                        // gives false and 1 gives true.
                        _tmp = _cursor.getInt(5);
                        _tmpSupportsSms = _tmp != 0;
                        final Instant _tmpSyncedAt;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(6);
                        }
                        if (_tmp_1 == null) {
                            _tmpSyncedAt = null;
                        } else {
                            // synced_at is epoch milliseconds, as in the users table, and a NULL
                            // stays null.
                            _tmpSyncedAt = Instant.ofEpochMilli(_tmp_1);
                        }
                        final SyncEntry _item_1 = new SyncEntry(_tmpId,_tmpUserUuid,_tmpUuid,_tmpDisplay,_tmpName,_tmpSupportsSms,_tmpSyncedAt);
                        // put replaces the value of a key that already exists, so if two
                        // caller_ids rows shared a uuid, the one read later in cursor order would
                        // win.
                        map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor on every path, including the early return taken when the key
            // column is missing.
            _cursor.close();
        }
    }
}
