package app.meet

import android.app.Application
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Meeting rooms: a created room is stored with its members (RoomsRepository.createMeeting) and
 * observed by user and uuid (GetRoomUseCaseImpl), and an edited room replaces the stored one; the room list of a user is replaced on refresh
 * (RoomsFlowFetcher) and observed by user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingDaoTest {
    private val db: AppDatabase = TestDatabase.open("u1", "u2")
    private val dao = db.getMeetingRoomDao()

    @After
    fun close() = TestDatabase.close(db)

    private fun room(user: String, uuid: String, vararg members: String) = MeetingRoomWithMembers(
        MeetingRoom(user, uuid, "Room $uuid", "url-$uuid", "About", "pw", true, false, true, false, true, false, Instant.ofEpochMilli(9_000), 0),
        members.map { MeetingRoomMember(it, "Name $it", it == members.first(), 0, 0) })

    @Test
    fun createdRoomIsObservedWithItsMembers() = runBlocking {
        val created = room("u1", "r1", "m1", "m2")
        dao.insert(created)

        val stored = dao.observeRoom("u1", "r1").first()!!
        assertEquals(created.meeting.copy(id = stored.meeting.id), stored.meeting)
        assertEquals(created.members.map { it.copy(roomId = stored.meeting.id) }, stored.members.map { it.copy(id = 0) })

        // An edited room (RoomsRepository.updateMeeting) is stored again under the same uuid.
        dao.insert(room("u1", "r1", "m3"))
        val edited = dao.observeRoomsForUser("u1").first()
        assertEquals(listOf("r1" to listOf("m3")), edited.map { it.meeting.uuid to it.members.map { m -> m.userUuid } })
    }

    @Test
    fun refreshReplacesOnlyTheUsersRooms() = runBlocking {
        dao.insert(room("u1", "old", "m1"))
        dao.insert(room("u2", "other", "m1"))
        dao.replaceRoomsForUser("u1", listOf(room("u1", "r1", "m2"), room("u1", "r2", "m3", "m4")))

        val rooms = dao.observeRoomsForUser("u1").first()
        assertEquals(listOf("r1" to listOf("m2"), "r2" to listOf("m3", "m4")),
            rooms.map { it.meeting.uuid to it.members.map { m -> m.userUuid } })
        assertEquals(listOf("other"), dao.observeRoomsForUser("u2").first().map { it.meeting.uuid })
    }
}
