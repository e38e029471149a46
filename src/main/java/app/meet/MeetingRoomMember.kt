/*
 * A meeting room member row; roomId is indexed, holds the parent room's generated id and is var so
 * inserts can set it.
 */
package app.meet

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "meeting_room_members",
    indices = [
        Index("roomId"),
    ]
)
data class MeetingRoomMember (
    @JvmField val userUuid: String,
    @JvmField val userName: String,
    @JvmField val isAdmin: Boolean,
    @JvmField var roomId: Int,
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Int
)
