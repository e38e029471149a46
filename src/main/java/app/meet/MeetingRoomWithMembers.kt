/*
 * Loads a room together with every member row whose roomId equals the room's id.
 */
package app.meet

import androidx.room.Embedded
import androidx.room.Relation

data class MeetingRoomWithMembers (
    @Embedded
    @JvmField val meeting: MeetingRoom,
    @Relation(
        parentColumn = "id",
        entityColumn = "roomId",
    )
    @JvmField val members: List<MeetingRoomMember>
)
