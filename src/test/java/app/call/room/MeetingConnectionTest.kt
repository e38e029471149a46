package app.call.room

import activation.coroutines.ActivationRepositoryContract
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.call.audio.AudioInputManager
import app.chat2.JsonCodec
import app.prefs.AppPreferences
import com.beldavio.android_app.data.TestBackend
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.ShadowPeerConnectionFactory
import stubs.backend.BackendServer

/**
 * A guest joins a meeting room the way the meeting screen does: the room's details come from
 * GET /app/meet/room/name/{room}, MeetingConnectionRepository (built by MeetingConnectionProvider as the
 * component does) prepares the room's peer connection, and joinRoom authenticates and joins on the
 * meeting socket; the room is Connected once the server has let the member in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["org.webrtc"], shadows = [ShadowPeerConnectionFactory::class,
    ShadowPeerConnectionFactory.ShadowBuilder::class, ShadowPeerConnectionFactory.ShadowSoftwareVideoEncoderFactory::class,
    ShadowPeerConnectionFactory.ShadowSoftwareVideoDecoderFactory::class])
class MeetingConnectionTest {
    private val backend = BackendServer().start(0)

    @After
    fun stop() = backend.shutdown()

    private suspend fun joinAsGuest(): MeetingRoomConnection {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        val api = TestBackend.api(app, AppPreferences(app), backend)
        val device = object : ActivationRepositoryContract {
            override suspend fun getDeviceToken() = "guest-device"
        }
        val repository = MeetingConnectionProvider({ app }, { AudioInputManager(app) }, { api }, { device },
            { TestBackend.client(backend) }, { JsonCodec.gson }).get() as MeetingConnectionRepository

        repository.prepareRoom(repository.fetchAnonymousRoomDetails("", "weekly-sync").getOrThrow())
        val room = repository.roomState.value!!
        room.joinRoom(repository, "Guest")
        return room
    }

    @Test
    fun guestJoinsTheRoomOnTheServer() = runBlocking {
        val room = joinAsGuest()

        val joined = withTimeout(30_000) { room.roomState.first { it.connectionState == RoomState.Connected } }
        assertEquals("Weekly sync", joined.roomDetails.name)
        assertEquals(listOf("joined"), backend.meet.sessions.map { it.state })
    }

    @Test
    fun aRoomClosedToGuestsForbidsTheGuest() = runBlocking {
        synchronized(backend.store.lock) { backend.store.rooms.values.single { it.customUrl == "weekly-sync" }.isOpen = false }

        val room = joinAsGuest()

        withTimeout(30_000) { room.roomState.first { it.connectionState == RoomState.Forbidden } }
        assertEquals(listOf("new"), backend.meet.sessions.map { it.state })
    }
}
