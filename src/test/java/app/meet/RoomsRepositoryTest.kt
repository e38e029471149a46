/*
 * Drives RoomsRepository against a MockWebServer, using the real API service and a test database.
 * Each test queues one JSON answer and sends requests to the server through an OkHttp interceptor
 * that swaps host and port. The active user comes from a UserFlowProvider that always emits one
 * fixed account. The first test creates a room and reads it back through the room use case. The
 * second collects the active user's room list until it leaves LOADING. Afterwards the recorded
 * request and the stored rows are checked.
 */
package app.meet

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.chat2.JsonCodec
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import app.injection.YaypiServiceProvider
import app.meeting.RoomMember
import app.meeting.MeetingRoom as ApiMeetingRoom
import app.prefs.AppPreferences
import app.resource.FixedValueBox
import app.resource.ResourceStatus
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/**
 * A meeting room created through RoomsRepository (built by RoomsRepositoryFactory as the component does) is
 * sent to POST /app/meet/room, and the room the server answers with is stored with its members and observed
 * through the RoomUseCase of RoomFlowFactory. The active user's rooms are fetched from GET /app/meet/rooms while
 * none are stored, and stored with their members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomsRepositoryTest {
    /**
     * A new server and database per test instance; stop() releases both after every test.
     */
    private val server = MockWebServer()
    private val db: AppDatabase = TestDatabase.open("u1")

    @After
    fun stop() {
        server.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun createdRoomIsSentAndStoredAsTheServerAnswers() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        // The answer differs from what is sent: it adds u1 as an admin member and sets fields the
        // request never set. The stored room must therefore follow this answer, not the request.
        server.enqueue(MockResponse().setBody("""
            {"data": {"uuid": "room-1", "name": "Weekly", "custom_url": "weekly", "description": "Team",
              "password": null, "is_open": true, "force_waiting_room": false, "force_password": false,
              "show_to_all": true, "mute_on_entry": true, "allow_muting": false,
              "members": [{"user_id": "u1", "user_name": "Alice", "admin": true},
                          {"user_id": "u2", "user_name": "Bob", "admin": false}]}}
        """))
        server.start()
        val preferences = AppPreferences(app)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only host and port change; the path, method, headers and body reach the server as
            // the service built them.
            chain.proceed(request.newBuilder().url(request.url.newBuilder().host(server.hostName).port(server.port).build()).build())
        }.build()
        val api = YaypiServiceProvider({ app }, { client }, { preferences }, { JsonCodec.gson }).get() as ApiService
        val user = UserAccount(0, "u1", "pbx.example.com", "u1", "secret", "201", false, false, false, false, false, Instant.EPOCH)
        // Every invoke returns a one-element flow of the same account, so the repository always
        // sees u1 as the active user.
        val userFlow = object : UserFlowProvider {
            override fun invoke(): Flow<UserAccount?> = flowOf(user)
        }
        // Each get() builds a new repository. createMeeting and RoomFlowFactory therefore use
        // different instances, and the room read back has to come from the database, not from
        // state kept by the first instance.
        val repositoryProvider = Provider { RoomsRepositoryFactory(Provider { userFlow }, Provider { api }, Provider { db.getMeetingRoomDao() }).get() as RoomsRepository }

        // Only the name and one member (Bob, not admin) are set; every other field of the room
        // keeps its default.
        val result = repositoryProvider.get().createMeeting("u1", ApiMeetingRoom(name = "Weekly",
            members = listOf(RoomMember("u2", "Bob", false))))

        assertTrue(result.isSuccess)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/app/meet/room", request.path)
        assertEquals("u1", request.getHeader("X-User-Uuid"))
        // The body is checked only as raw JSON text containing the name pair.
        assertTrue(request.body.readUtf8().contains("\"name\":\"Weekly\""))

        val useCase = RoomFlowFactory(Provider { userFlow }, repositoryProvider).get() as RoomUseCase
        // The first emission is cast to FixedValueBox; any other kind of emission would fail the
        // cast. Its constant holds the stored room with its members.
        val stored = (useCase.roomFlow("room-1").first() as FixedValueBox).constant
        assertEquals("u1", stored.meeting.userUuid)
        assertEquals("Weekly", stored.meeting.name)
        assertEquals("weekly", stored.meeting.customUrl)
        assertEquals(true, stored.meeting.muteOnEntry)
        // Follows "allow_muting": false in the answer, showing which JSON key feeds adminCanMute.
        assertEquals(false, stored.meeting.adminCanMute)
        // Members are sorted by uuid because their stored order is not asserted; u1 comes only
        // from the answer.
        assertEquals(listOf("u1" to true, "u2" to false), stored.members.sortedBy { it.userUuid }.map { it.userUuid to it.isAdmin })
        // Every member row must point at the id the database gave the stored room.
        assertTrue(stored.members.all { it.roomId == stored.meeting.id })
    }

    @Test
    fun activeUserRoomsAreFetchedWhenStaleAndStored() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        // This answer carries only a few room fields and one member.
        server.enqueue(MockResponse().setBody("""
            {"data": [{"uuid": "room-2", "name": "Daily", "custom_url": "daily", "is_open": true,
              "members": [{"user_id": "u1", "user_name": "Alice", "admin": true}]}]}
        """))
        server.start()
        val preferences = AppPreferences(app)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder().url(request.url.newBuilder().host(server.hostName).port(server.port).build()).build())
        }.build()
        val api = YaypiServiceProvider({ app }, { client }, { preferences }, { JsonCodec.gson }).get() as ApiService
        val user = UserAccount(0, "u1", "pbx.example.com", "u1", "secret", "201", false, false, false, false, false, Instant.EPOCH)
        val userFlow = object : UserFlowProvider {
            override fun invoke(): Flow<UserAccount?> = flowOf(user)
        }
        val repository = RoomsRepositoryFactory(Provider { userFlow }, Provider { api }, Provider { db.getMeetingRoomDao() }).get() as RoomsRepository

        // The database starts empty, so the list has to come from the server; first { } waits past
        // the LOADING emissions.
        val rooms = repository.activeUserRooms().first { it.status != ResourceStatus.LOADING }

        assertEquals(ResourceStatus.SUCCESS, rooms.status)
        assertEquals(listOf("room-2" to "daily"), rooms.data!!.map { it.uuid to it.customUrl })
        val request = server.takeRequest()
        assertEquals("/app/meet/rooms", request.path)
        assertEquals("u1", request.getHeader("X-User-Uuid"))
        // Confirms the fetched room was stored with its member's name, not only returned.
        assertEquals(listOf("Alice"), db.getMeetingRoomDao().observeRoomsForUser("u1").first().single().members.map { it.userName })
    }
}
