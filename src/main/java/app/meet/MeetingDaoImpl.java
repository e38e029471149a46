/*
 * Stores each user's meeting rooms and their members in two SQLite tables through Room, and reads
 * them back as MeetingRoomWithMembers. Rooms are written with INSERT OR REPLACE and members with
 * INSERT OR ABORT. The flows from observeRoom and observeRoomsForUser share observeRooms, which
 * reads the rooms and then their members inside one transaction through readRooms. The
 * single-table writes each run in their own transaction through CoroutinesRoom.execute. insert and
 * replaceRoomsForUser run their steps inside withTransaction, so those steps commit or roll back
 * together.
 */
package app.meet;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.db.ChatStoreMixedDispatchFunction;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style DAO over the meeting_rooms table and the meeting_room_members rows of each room.
 */
public final class MeetingDaoImpl implements MeetingDao {
    /**
     * Every statement, query and transaction below runs against this database, and its table
     * invalidation drives the flows from observeRooms.
     */
    public final RoomDatabase database;
    /**
     * Writes one meeting_rooms row per MeetingRoom; with OR REPLACE a conflicting stored row is
     * deleted and the new one written in its place instead of failing.
     */
    public final EntityInsertionAdapter roomInsertAdapter;
    /**
     * Writes meeting_room_members rows; with OR ABORT a conflicting member makes the statement
     * throw instead of replacing the stored row.
     */
    public final EntityInsertionAdapter memberInsertAdapter;
    /**
     * A reusable DELETE statement, acquired and released once per deleteRoomsForUser call.
     */
    public final SharedSQLiteStatement deleteByUserStatement;

    public MeetingDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.roomInsertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // nullif stores an id of 0 as NULL, so SQLite assigns the next id.
                return "INSERT OR REPLACE INTO `meeting_rooms` (`user_uuid`,`uuid`,`name`,`custom_url`,`description`,`password`,`is_open`,`force_waiting_room`,`force_password`,`show_to_all`,`mute_on_entry`,`allow_muting`,`synced_at`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Binds the 14 placeholders in the column order of the query above.
                MeetingRoom room = (MeetingRoom) entity;
                // user_uuid, uuid and name go through bindString, so these three must be non-null;
                // the optional text columns use bindNullable.
                statement.bindString(1, room.userUuid);
                statement.bindString(2, room.uuid);
                statement.bindString(3, room.name);
                bindNullable(statement, 4, room.customUrl);
                bindNullable(statement, 5, room.description);
                bindNullable(statement, 6, room.password);
                // Each flag is stored as 0 or 1, and readRooms turns any nonzero value back into
                // true.
                statement.bindLong(7, room.isOpen ? 1L : 0L);
                statement.bindLong(8, room.forceWaitingRoom ? 1L : 0L);
                statement.bindLong(9, room.forcePassword ? 1L : 0L);
                statement.bindLong(10, room.showToAll ? 1L : 0L);
                statement.bindLong(11, room.muteOnEntry ? 1L : 0L);
                statement.bindLong(12, room.adminCanMute ? 1L : 0L);
                // synced_at is stored as epoch milliseconds.
                statement.bindLong(13, room.syncedAt.toEpochMilli());
                // Any id other than 0, for example 7, is kept, so OR REPLACE overwrites the stored
                // room with id 7.
                statement.bindLong(14, room.id);
            }
        };
        this.memberInsertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `meeting_room_members` (`member_uuid`,`member_name`,`is_admin`,`room_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                MeetingRoomMember member = (MeetingRoomMember) entity;
                statement.bindString(1, member.userUuid);
                statement.bindString(2, member.userName);
                statement.bindLong(3, member.isAdmin ? 1L : 0L);
                // roomId must hold the local meeting_rooms id, not the server uuid, because
                // readRooms groups members by this column.
                statement.bindLong(4, member.roomId);
                statement.bindLong(5, member.id);
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                // The members of the deleted rooms go with them (ON DELETE CASCADE).
                return "DELETE FROM meeting_rooms WHERE user_uuid = ?";
            }
        };
    }

    /**
     * bindString takes no null, so a null value is written as SQL NULL; readRooms checks isNull to
     * turn it back into null.
     */
    public static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Reads every meeting_rooms row of the cursor together with its members. Runs inside the
     * caller's transaction.
     */
    public final List<MeetingRoomWithMembers> readRooms(Cursor cursor) {
        // Column positions are looked up by name once, before the loop, so SELECT * may return the
        // columns in any order; a missing column throws.
        int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
        int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int customUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_url");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
        int isOpenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_open");
        int forceWaitingRoomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "force_waiting_room");
        int forcePasswordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "force_password");
        int showToAllIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_to_all");
        int muteOnEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mute_on_entry");
        int allowMutingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allow_muting");
        int syncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_at");
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        // Members are looked up by the local room id; each room starts with an empty list.
        ArrayMap<Integer, ArrayList<MeetingRoomMember>> membersByRoom = new ArrayMap<>();
        List<MeetingRoom> rooms = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Nullable text columns are checked with isNull first, and synced_at is turned back
            // from epoch milliseconds into an Instant.
            MeetingRoom room = new MeetingRoom(cursor.getString(userUuidIndex), cursor.getString(uuidIndex), cursor.getString(nameIndex),
                    cursor.isNull(customUrlIndex) ? null : cursor.getString(customUrlIndex),
                    cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex),
                    cursor.isNull(passwordIndex) ? null : cursor.getString(passwordIndex),
                    cursor.getInt(isOpenIndex) != 0, cursor.getInt(forceWaitingRoomIndex) != 0, cursor.getInt(forcePasswordIndex) != 0,
                    cursor.getInt(showToAllIndex) != 0, cursor.getInt(muteOnEntryIndex) != 0, cursor.getInt(allowMutingIndex) != 0,
                    Instant.ofEpochMilli(cursor.getLong(syncedAtIndex)), cursor.getInt(idIndex));
            rooms.add(room);
            // Because every room read gets a list here, a room with no member rows ends up with an
            // empty member list in the result rather than null.
            membersByRoom.put(room.id, new ArrayList<>());
        }
        // The distinct local room ids form the IN list; with no rooms the members query is skipped
        // and an empty result is returned.
        Set<Integer> roomIds = membersByRoom.keySet();
        if (!roomIds.isEmpty()) {
            StringBuilder builder = new StringBuilder("SELECT `member_uuid`,`member_name`,`is_admin`,`room_id`,`id` FROM `meeting_room_members` WHERE `room_id` IN (");
            // One placeholder is appended per room id, so three rooms give IN (?,?,?), and acquire
            // reserves that many bind slots.
            StringUtil.appendPlaceholders(builder, roomIds.size());
            RoomSQLiteQuery memberQuery = RoomSQLiteQuery.acquire(builder.append(")").toString(), roomIds.size());
            int index = 1;
            // Bind positions start at 1 and follow the key set's iteration order.
            for (Integer roomId : roomIds) {
                memberQuery.bindLong(index, roomId);
                index++;
            }
            // This runs inside the caller's transaction, so the members read match the rooms just
            // read.
            Cursor memberCursor = DBUtil.query(this.database, memberQuery, false);
            try {
                while (memberCursor.moveToNext()) {
                    // Members are read by position, which matches the explicit column list of the
                    // SELECT built above.
                    MeetingRoomMember member = new MeetingRoomMember(memberCursor.getString(0), memberCursor.getString(1), memberCursor.getInt(2) != 0, memberCursor.getInt(3), memberCursor.getInt(4));
                    // Only ids from the key set are queried, so get finds a list for every member
                    // row returned.
                    membersByRoom.get(member.roomId).add(member);
                }
            } finally {
                // The cursor is closed and the query released even if reading throws; release
                // returns the RoomSQLiteQuery to its pool.
                memberCursor.close();
                memberQuery.release();
            }
        }
        List<MeetingRoomWithMembers> result = new ArrayList<>(rooms.size());
        // Results keep the cursor's room order, and each room is paired with the list gathered for
        // its id.
        for (MeetingRoom room : rooms) {
            result.add(new MeetingRoomWithMembers(room, membersByRoom.get(room.id)));
        }
        return result;
    }

    /**
     * A flow of the rooms the query selects, re-run whenever either table changes.
     */
    public final Flow observeRooms(final RoomSQLiteQuery query, final boolean single) {
        // The flow re-runs the callable after writes to either listed table, so a member change
        // also refreshes its room.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"meeting_room_members", "meeting_rooms"}, new Callable<Object>() {
            @Override
            public Object call() {
                // The transaction keeps the room query and the members query in readRooms
                // consistent with each other.
                MeetingDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(MeetingDaoImpl.this.database, query, false);
                    try {
                        List<MeetingRoomWithMembers> rooms = readRooms(cursor);
                        MeetingDaoImpl.this.database.setTransactionSuccessful();
                        // When single is set the flow emits the first room, or null when no row
                        // matched; otherwise it emits the whole list.
                        if (single) {
                            return rooms.isEmpty() ? null : rooms.get(0);
                        }
                        return rooms;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    MeetingDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is garbage collected, because the
                // flow runs it again on every change.
                query.release();
            }
        });
    }

    @Override
    public final Object insert(MeetingRoomWithMembers meeting, Continuation<? super Unit> continuation) {
        // withTransaction runs ChatStoreMixedDispatchFunction, built from this DAO, the value 2
        // and the meeting, as one suspending transaction, so a failure rolls back all of its
        // writes.
        return RoomDatabaseKt.withTransaction(this.database, new ChatStoreMixedDispatchFunction(this, 2, meeting), continuation);
    }

    @Override
    public final Flow observeRoom(String userUuid, String uuid) {
        // These use LIKE, while observeRoomsForUser uses =; under LIKE, % and _ in the arguments
        // act as wildcards, and SQLite's LIKE ignores ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM meeting_rooms WHERE user_uuid LIKE ? AND uuid LIKE ?", 2);
        query.bindString(1, userUuid);
        query.bindString(2, uuid);
        // true makes the flow emit a single room, or null when none matches.
        return observeRooms(query, true);
    }

    @Override
    public final Object insertRooms(final ArrayList<MeetingRoom> rooms, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                MeetingDaoImpl.this.database.beginTransaction();
                try {
                    // Returns one row id per room, in list order.
                    List<Long> ids = MeetingDaoImpl.this.roomInsertAdapter.insertAndReturnIdsList(rooms);
                    MeetingDaoImpl.this.database.setTransactionSuccessful();
                    return ids;
                } finally {
                    MeetingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertMembers(final List<MeetingRoomMember> members, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                MeetingDaoImpl.this.database.beginTransaction();
                try {
                    // All members go in one transaction, so if any member aborts, the whole batch
                    // is rolled back.
                    MeetingDaoImpl.this.memberInsertAdapter.insert((Iterable) members);
                    MeetingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MeetingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteRoomsForUser(final String userUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released in the
                // outer finally, even when the delete throws.
                SupportSQLiteStatement statement = MeetingDaoImpl.this.deleteByUserStatement.acquire();
                statement.bindString(1, userUuid);
                try {
                    MeetingDaoImpl.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        MeetingDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        MeetingDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    MeetingDaoImpl.this.deleteByUserStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Flow observeRoomsForUser(String userUuid) {
        // Matches user_uuid exactly; the flow emits the full list, which is empty when the user
        // has no rooms.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM meeting_rooms WHERE user_uuid = ?", 1);
        query.bindString(1, userUuid);
        return observeRooms(query, false);
    }

    @Override
    public final Object insertRoom(final MeetingRoom meetingRoom, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                MeetingDaoImpl.this.database.beginTransaction();
                try {
                    // For a room with id 0 this returns the id SQLite just assigned, which is the
                    // value the room's members need as roomId.
                    long rowId = MeetingDaoImpl.this.roomInsertAdapter.insertAndReturnId(meetingRoom);
                    MeetingDaoImpl.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    MeetingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object replaceRoomsForUser(final String userUuid, final List<MeetingRoomWithMembers> rooms, Continuation<? super Unit> continuation) {
        // The replace steps are the interface's default body, run with this DAO inside
        // withTransaction, so they commit or roll back as one.
        Function1 block = transactionContinuation -> MeetingDao.DefaultImpls.replaceRoomsForUser(MeetingDaoImpl.this, userUuid, rooms, (Continuation) transactionContinuation);
        return RoomDatabaseKt.withTransaction(this.database, block, continuation);
    }
}
