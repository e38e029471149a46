package app.meet

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Members join on the room's generated id, not its uuid.
 */
data class MeetingRoomWithMembers (
    @Embedded
    val meeting: MeetingRoom,
    @Relation(
        parentColumn = "id",
        entityColumn = "roomId",
    )
    val members: List<MeetingRoomMember>
)
