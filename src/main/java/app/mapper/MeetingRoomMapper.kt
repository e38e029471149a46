package app.mapper

import app.meet.MeetingRoom
import app.meet.MeetingRoomMember
import app.meet.MeetingRoomWithMembers
import java.time.Instant

/**
 * The room the server answered with, as the rows MeetingDao stores for userUuid: synced now, ids left to the
 * database (0) and set by MeetingDao.insert. The server's answer must carry the room.
 */
fun app.meeting.MeetingRoom?.toRoomWithMembers(userUuid: String): MeetingRoomWithMembers {
    val room = checkNotNull(this) { "The server's answer carried no room" }
    return MeetingRoomWithMembers(
        meeting = MeetingRoom(
            userUuid = userUuid,
            uuid = room.uuid,
            name = room.name,
            customUrl = room.customUrl,
            description = room.description,
            password = room.password,
            isOpen = room.isOpen,
            forceWaitingRoom = room.forceWaitingRoom,
            forcePassword = room.forcePassword,
            showToAll = room.showToAll,
            muteOnEntry = room.muteOnEntry,
            adminCanMute = room.allowMuting,
            syncedAt = Instant.now(),
            id = 0,
        ),
        members = room.members.map {
            MeetingRoomMember(userUuid = it.userId, userName = it.userName, isAdmin = it.admin, roomId = 0, id = 0)
        },
    )
}
