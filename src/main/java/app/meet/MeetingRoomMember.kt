package app.meet

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * roomId is indexed for the relation lookup; MeetingDao sets it after inserting the room.
 */
@Entity(
    tableName = "Member_Table",
    indices = [
        Index("roomId"),
    ]
)
data class MeetingRoomMember (
    val userUuid: String,
    val userName: String,
    val isAdmin: Boolean,
    var roomId: Int,
    @PrimaryKey(autoGenerate = true)
    val id: Int
)
