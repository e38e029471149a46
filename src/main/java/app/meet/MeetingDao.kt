/*
 * Reads and writes meeting rooms and their members, which live in two tables linked through the
 * member's roomId. Inserts write rooms first, copy each generated row id into that room's members,
 * then write the members, all within one transaction. Reads return flows that emit again when the
 * tables change.
 */
package app.meet

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface MeetingDao {

    @Transaction
    suspend fun insert(meeting: MeetingRoomWithMembers) {
        // members point at the row id of the newly inserted room
        val roomId = insertRoom(meeting.meeting).toInt()
        // This changes the caller's member objects in place.
        meeting.members.forEach { it.roomId = roomId }
        insertMembers(meeting.members)
    }

    /**
     * In SQLite, LIKE ignores ASCII case and treats % and _ in the arguments as wildcards, unlike
     * the = in the per-user queries.
     */
    @Query("SELECT * FROM meeting_rooms WHERE user_uuid LIKE :userUuid AND uuid LIKE :uuid")
    @Transaction
    fun observeRoom(userUuid: String, uuid: String): Flow<MeetingRoomWithMembers?>

    @Insert
    suspend fun insertRooms(rooms: ArrayList<MeetingRoom>): List<Long>

    @Insert
    suspend fun insertMembers(members: List<MeetingRoomMember>)

    @Query("DELETE FROM meeting_rooms WHERE user_uuid = :userUuid")
    suspend fun deleteRoomsForUser(userUuid: String)

    @Query("SELECT * FROM meeting_rooms WHERE user_uuid = :userUuid")
    @Transaction
    fun observeRoomsForUser(userUuid: String): Flow<List<MeetingRoomWithMembers>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRoom(meetingRoom: MeetingRoom): Long

    @Transaction
    suspend fun replaceRoomsForUser(userUuid: String, rooms: List<MeetingRoomWithMembers>) {
        deleteRoomsForUser(userUuid)
        // Row ids come back in list order, so zipping pairs each id with its own room.
        val roomIds = insertRooms(ArrayList(rooms.map { it.meeting }))
        for ((roomId, room) in roomIds.zip(rooms)) {
            room.members.forEach { it.roomId = roomId.toInt() }
        }

        // Every room's members go in one batch, after all roomIds are set.
        insertMembers(ArrayList<MeetingRoomMember>().apply {
            rooms.forEach { addAll(it.members) }
        })
    }
}
