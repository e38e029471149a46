package app.conference

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.call.room.ConnectionState
import app.chat2.JsonCodec
import app.conference.ui.ConferenceViewModelFactory
import app.conference.ui.CreateConferenceViewModel
import app.conference.ui.SimpleInviteeUiModel
import app.contacts.ApiContactsFlowUseCaseImpl
import app.data.users2.UserRepositoryFlowProvider
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.webrtc.ShadowPeerConnectionFactory
import stubs.backend.BackendServer

/**
 * Starting a conference from the new conference screen's view model: ConferenceConnector (built by
 * ConferenceConnectorFactory as the component does) creates a temporary room on the meeting socket
 * with the chosen extensions invited, and the signed-in user is then listed as the room's member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["org.webrtc"], shadows = [ShadowPeerConnectionFactory::class,
    ShadowPeerConnectionFactory.ShadowBuilder::class, ShadowPeerConnectionFactory.ShadowSoftwareVideoEncoderFactory::class,
    ShadowPeerConnectionFactory.ShadowSoftwareVideoDecoderFactory::class])
class ConferenceConnectorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    private var connector: ConferenceConnector? = null

    @After
    fun stop() {
        // Leaving closes the room's socket before the server stops.
        connector?.conferenceConnection?.roomWebSocket?.let { socket ->
            socket.close()
            awaitMain { socket.state == ConnectionState.Disconnected }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        backend.shutdown()
        TestDatabase.close(db)
    }

    /**
     * The connector reads the signed-in user while its socket connects (ConferenceConnector says so);
     * the meeting socket's handshake takes a network's 300 ms here, as on a device, so the user is read first.
     */
    private fun meetingSocketClient() = TestBackend.client(backend).newBuilder().addInterceptor { chain ->
        if (chain.request().url.encodedPath == "/meet") Thread.sleep(300)
        chain.proceed(chain.request())
    }.build()

    @Test
    fun aConferenceStartedWithAnInviteeCreatesItsRoom() {
        // The room's tones play as media Robolectric knows (half a second each).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val account = TestAccount(app, backend, db)
        val alice = account.alice
        val users = account.users
        val connector = ConferenceConnectorFactory({ users }, { account.callRepository }, { app },
            { meetingSocketClient() }, { JsonCodec.gson }).get() as ConferenceConnector
        this.connector = connector
        // The connector reads the signed-in user while its socket connects; the user is stored by then.
        assertEquals(alice, runBlocking { users.getLocalUser() }?.uuid)
        val viewModel = ConferenceViewModelFactory(app, connector, ApiContactsFlowUseCaseImpl(UserRepositoryFlowProvider(users), account.contacts))
            .create(CreateConferenceViewModel::class.java)

        viewModel.contacts.value = listOf(SimpleInviteeUiModel(UUID.randomUUID(), "Bob Baker", "102", null))
        viewModel.startConference()
        fun members() = connector.conferenceConnection?.roomMembers?.value?.values.orEmpty()
        awaitMain { members().isNotEmpty() }

        assertEquals(listOf(alice to true), members().map { it.userUuid to it.isMe })
        val room = synchronized(backend.store.lock) { backend.store.rooms.values.single { it.temporary } }
        assertEquals(setOf(alice, backend.userUuid("bob@acme.test")), room.members.map { it.get("user_id").asString }.toSet())
    }
}
