/*
 * Drives a meeting join two ways against the test's backend server. The first test goes through
 * MeetingRoomViewModel, waiting on its uiState while the main looper runs. The second calls the
 * repository's prepareRoom and joinRoom directly and waits on the room's own state flow. Both
 * build the repository with repository(), which registers it so stop() can disconnect its room
 * before the server shuts down. Each test also checks the outcome on the server's side, by the
 * states of backend.meet.sessions.
 */
package app.call.room

import activation.coroutines.ActivationRepositoryContract
import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.call.JoinRoomClickCoroutine
import app.call.MeetingRoomViewModel
import app.call.RoomState as ScreenState
import app.call.audio.AudioInputManager
import app.chat2.JsonCodec
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import app.meet.GetAnonymousRoomUseCaseImpl
import app.prefs.AppPreferences
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.awaitMain
import com.google.firebase.FirebaseApp
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.ShadowPeerConnectionFactory
import stubs.backend.BackendServer

/**
 * Joining a meeting room from the meeting screen's view model: the room typed in is looked up
 * (GET /app/meet/room/name/{room}), MeetingConnectionRepository (built by MeetingConnectionProvider as the
 * component does) prepares its peer connection and the screen offers to join; the join click
 * authenticates and joins on the meeting socket, and the screen shows the room once the server has
 * let the member in. A room closed to guests answers authenticate with 403.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["org.webrtc"], shadows = [ShadowPeerConnectionFactory::class,
    ShadowPeerConnectionFactory.ShadowBuilder::class, ShadowPeerConnectionFactory.ShadowSoftwareVideoEncoderFactory::class,
    ShadowPeerConnectionFactory.ShadowSoftwareVideoDecoderFactory::class])
class MeetingConnectionTest {
    /**
     * Port 0 lets the server take any free port; TestBackend builds its API and clients from this
     * server.
     */
    private val backend = BackendServer().start(0)

    private val repositories = mutableListOf<MeetingConnectionRepository>()

    /** Leaves the rooms first, so no socket of theirs fails on its own thread once the server is gone. */
    @After
    fun stop() {
        // roomState.value is null when no room was prepared, so a repository from a test that
        // failed early skips the disconnect.
        repositories.forEach { it.roomState.value?.disconnect() }
        backend.shutdown()
    }

    private fun repository(app: Application): MeetingConnectionRepository {
        FirebaseApp.initializeApp(app)
        val api = TestBackend.api(app, AppPreferences(app), backend)
        // Every device token request gets the fixed guest-device token.
        val device = object : ActivationRepositoryContract {
            override suspend fun getDeviceToken() = "guest-device"
        }
        // Each dependency is passed as a lambda in the provider's order; the result is cast to the
        // repository type so the tests can reach roomState, prepareRoom and joinRoom.
        return (MeetingConnectionProvider({ app }, { AudioInputManager(app) }, { api }, { device },
            { TestBackend.client(backend) }, { JsonCodec.gson }).get() as MeetingConnectionRepository).also { repositories += it }
    }

    @Test
    fun userJoinsTheRoomFromTheMeetingScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = repository(app)
        // A fixed signed-in account, emitted once by userFlow below for the anonymous room use
        // case.
        val user = UserAccount(0, "u1", "pbx.example.com", "u1", "secret", "201", false, false, false, false, false, Instant.EPOCH)
        val userFlow = object : UserFlowProvider {
            override fun invoke(): Flow<UserAccount?> = flowOf(user)
        }
        val viewModel = MeetingRoomViewModel(GetAnonymousRoomUseCaseImpl(userFlow, repository), repository)
        // Keeps a subscriber on uiState while the test waits, so the reads of uiState.value below
        // see its updates; it is cancelled once the room is joined.
        val collector = viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        // Runs the main looper until the screen's current state passes done.
        fun awaitScreen(done: (ScreenState) -> Boolean) = awaitMain { done(viewModel.uiState.value) }

        // Setting the input is what starts the lookup of weekly-sync.
        viewModel.roomNameInput.value = "weekly-sync"
        awaitScreen { it is ScreenState.RoomPreJoin }
        assertEquals("Weekly sync", (viewModel.uiState.value as ScreenState.RoomPreJoin).roomDetails.name)
        // Runs the join click on the view model's scope, as a tap would, so the main looper drives
        // it while awaitScreen waits.
        viewModel.viewModelScope.launch { JoinRoomClickCoroutine(viewModel).invoke() }
        awaitScreen { it is ScreenState.RoomJoined }
        collector.cancel()

        assertTrue(viewModel.uiState.value is ScreenState.RoomJoined)
        // Exactly one meeting session exists on the server, and it reached the joined state.
        assertEquals(listOf("joined"), backend.meet.sessions.map { it.state })
    }

    @Test
    fun aRoomClosedToGuestsForbidsTheGuest() = runBlocking {
        // Closes the seeded weekly-sync room before anything connects. single() fails the test
        // unless exactly one room has that custom URL, and the store lock keeps the server's
        // threads out meanwhile.
        synchronized(backend.store.lock) { backend.store.rooms.values.single { it.customUrl == "weekly-sync" }.isOpen = false }
        val repository = repository(ApplicationProvider.getApplicationContext())

        // The next line relies on prepareRoom having set roomState by the time it returns.
        repository.prepareRoom(repository.fetchAnonymousRoomDetails("", "weekly-sync").getOrThrow())
        val room = repository.roomState.value!!
        room.joinRoom(repository, "Guest")

        // Waits up to 30 seconds for the room to report Forbidden, the state the 403 answer leads
        // to.
        withTimeout(30_000) { room.roomState.first { it.connectionState == RoomState.Forbidden } }
        // The refused guest's session never leaves its new state.
        assertEquals(listOf("new"), backend.meet.sessions.map { it.state })
    }
}
