package app.conference

import android.app.Application
import android.os.Looper
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import com.beldavio.android_app.R
import com.beldavio.android_app.data.showNavHost
import com.beldavio.android_app.ui.conference.ConferenceOverviewFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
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
 * with the chosen extensions invited, and the signed-in user is then listed as the room's member. The
 * conference overview (ConferenceOverviewFragment) lists the room's members, and its creator removes one.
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
    private var bobSocket: WebSocket? = null

    @After
    fun stop() {
        // Leaving closes the room's sockets before the server stops.
        bobSocket?.close(1000, null)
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

    /** A conference started from the new conference screen's view model with Bob Baker invited; returns the screens' factory. */
    private fun startConference(account: TestAccount): ConferenceViewModelFactory {
        // The room's tones play as media Robolectric knows (half a second each).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val users = account.users
        val connector = ConferenceConnectorFactory({ users }, { account.callRepository }, { app },
            { meetingSocketClient() }, { JsonCodec.gson }).get() as ConferenceConnector
        this.connector = connector
        // The connector reads the signed-in user while its socket connects; the user is stored by then.
        assertEquals(account.alice, runBlocking { users.getLocalUser() }?.uuid)
        val factory = ConferenceViewModelFactory(app, connector, ApiContactsFlowUseCaseImpl(UserRepositoryFlowProvider(users), account.contacts))
        val viewModel = factory.create(CreateConferenceViewModel::class.java)

        viewModel.contacts.value = listOf(SimpleInviteeUiModel(UUID.randomUUID(), "Bob Baker", "102", null))
        viewModel.startConference()
        awaitMain { members().isNotEmpty() }
        return factory
    }

    private fun members() = connector?.conferenceConnection?.roomMembers?.value?.values.orEmpty()

    private fun room() = synchronized(backend.store.lock) { backend.store.rooms.values.single { it.temporary } }

    @Test
    fun aConferenceStartedWithAnInviteeCreatesItsRoom() {
        val account = TestAccount(app, backend, db)
        val alice = account.alice
        startConference(account)

        assertEquals(listOf(alice to true), members().map { it.userUuid to it.isMe })
        assertEquals(setOf(alice, backend.userUuid("bob@acme.test")), room().members.map { it.get("user_id").asString }.toSet())
    }

    class HostActivity : FragmentActivity(), HasAndroidInjector {
        lateinit var factory: ConferenceViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { (it as? ConferenceOverviewFragment)?.viewModelFactory = factory }
    }

    /** Bob answers the invitation from his own socket: he signs in for the room and joins it. */
    private fun bobJoins(roomId: String) {
        val replies = LinkedBlockingQueue<JsonObject>()
        val socket = TestBackend.client(backend).newWebSocket(Request.Builder().url(app.getString(R.string.meet_websocket_uri)).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { replies += JsonParser.parseString(text).asJsonObject }
            })
        bobSocket = socket
        socket.send("""{"jsonrpc":"2.0","id":"1","method":"authenticate","params":{"room":"$roomId","username":"acme.bob","password":"sip-bob"}}""")
        val token = replies.poll(10, TimeUnit.SECONDS)!!.getAsJsonObject("result").get("auth_token").asString
        socket.send("""{"jsonrpc":"2.0","id":"2","method":"join_room","params":{"auth_token":"$token"}}""")
    }

    @Test
    fun theOverviewShowsTheMembersAndItsAdminRemovesOne() {
        val factory = startConference(TestAccount(app, backend, db))
        val roomId = room().uuid
        bobJoins(roomId)
        awaitMain { members().size == 2 }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { this.factory = factory }
        val host = showNavHost(activity, R.navigation.new_call_in_room_nav, R.id.conferenceOverviewFragment, bundleOf("com.beldavio.extra.ROOM_ID" to roomId))
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        fun texts() = composeNodes(view).flatMap(::nodeTexts)
        awaitMain { "Bob Baker" in texts() }
        assertTrue(texts().containsAll(listOf("Conference", "Members (2)", "Alice Archer", "Bob Baker")))

        // The creator may remove members; the list's only button is on Bob's row (one's own row has none).
        val list = composeNodes(view).single { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        list.children.single { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        awaitMain { "Bob Baker" !in texts() }
        assertEquals(listOf("Alice Archer"), members().map { it.name })
        activity.finish()
    }
}
