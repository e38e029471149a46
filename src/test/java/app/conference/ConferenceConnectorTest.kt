package app.conference

import android.app.Application
import android.os.Looper
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import com.beldavio.android_app.R
import com.beldavio.android_app.data.showNavHost
import com.beldavio.android_app.ui.conference.ConferenceOverviewFragment
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import okhttp3.WebSocket
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import app.call.room.ConnectionState
import app.chat2.JsonCodec
import app.conference.ui.ConferenceViewModel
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
import com.beldavio.android_app.start.signIn
import android.content.ComponentName
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.data.users2.UserAccount
import com.beldavio.android_app.YayApplication
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.calls.sdp.SipMessage
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.ui.call.CallsActivity
import com.beldavio.android_app.ui.call.NewCallActivity
import com.beldavio.android_app.ui.conference.CreateConferenceFragment
import java.time.Instant
import okhttp3.OkHttpClient
import org.robolectric.android.controller.ActivityController
import org.webrtc.StandInPeerConnectionFactory
import stubs.backend.Device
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
 * conference overview (ConferenceOverviewFragment) lists the room's members, and its creator removes one. A connected
 * call converted to a conference from the call screen calls its members, and its overview is reached from the call.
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

    /** A conference started from the new conference screen's view model with Bob Baker invited; returns the screens' factory. */
    private fun startConference(account: TestAccount): ConferenceViewModelFactory {
        // The room's tones play as media Robolectric knows (half a second each).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val users = account.users
        val connector = ConferenceConnectorFactory({ users }, { account.callRepository }, { app },
            { TestBackend.client(backend) }, { JsonCodec.gson }).get() as ConferenceConnector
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
        bobSocket = TestBackend.joinRoom(app, backend, roomId, "acme.bob", "sip-bob")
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

    /**
     * From the app's start (YayApplication's own component, with the replacement server on the port that its SIP and
     * meeting sockets name): alice's call to Bob, answered on Bob's phone, becomes a conference from the call screen's
     * convert button with Carol invited. The server turns the call into a room and calls Bob and Carol into it; once
     * they are in, the convert button opens the conference's overview, which lists them, and alice removes Carol.
     */
    @Test
    @Config(application = YayApplication::class)
    fun aCallConvertedToAConferenceCallsItsMembersAndItsOverviewRemovesOne() {
        val server = BackendServer().start()
        printUncaughtExceptions()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val sockets = mutableListOf<WebSocket>()
        val screens = mutableListOf<ActivityController<*>>()
        try {
            signIn()
            val bob = server.userUuid("bob@acme.test")
            val carol = server.userUuid("carol@acme.test")
            synchronized(server.store.lock) {
                server.store.devices["device-b"] = Device("device-b", "token-b").apply { users += bob }
                server.store.devices["device-c"] = Device("device-c", "token-c").apply { users += carol }
            }
            val service = Robolectric.buildService(CallService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(null))
            service.startOutgoingCall("102", null)
            // Bob's phone takes the INVITE from its push and answers.
            var pushed: Map<String, String>? = null
            awaitMain { pushed = server.pushesFor("token-b").firstOrNull { it["type"] == "sip" }; pushed != null }
            val message = JsonCodec.gson.fromJson(pushed!!["data"], SipMessage::class.java)
            val bobAccount = UserAccount(2, bob, "127.0.0.1", "acme.bob", "sip-bob", "102", false, false, false, false, true, Instant.now())
            val bobsCall = Call(app, message.callId!!, bobAccount, "token-b", StandInPeerConnectionFactory.create(app), OkHttpClient(), null, "acme.bob", null, "tag-2", false)
            bobsCall.onIncoming(message)
            bobsCall.answer()

            val calls = Robolectric.buildActivity(CallsActivity::class.java).setup().also { screens += it }.get()
            val call = service.calls.values.single()
            fun convert() = calls.findViewById<View>(R.id.btn_convert_call)
            awaitMain { call.isConnected && convert()?.visibility == View.VISIBLE }
            convert()!!.performClick()
            // The conference screen for the call: Carol is picked and Done pressed.
            val conferenceScreen = Robolectric.buildActivity(NewCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }.get()
            val create = conferenceScreen.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as CreateConferenceFragment
            val invitees = ViewModelProvider(conferenceScreen, create.viewModelFactory)[CreateConferenceViewModel::class.java]
            invitees.contacts.value = listOf(SimpleInviteeUiModel(UUID.randomUUID(), "Carol Clark", "103", null))
            composeNodes(create.requireView(), merged = true).single { "Done" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                .config[SemanticsActions.OnClick].action!!()
            // Done leaves the form for the call, as its back arrow does.
            awaitMain { conferenceScreen.isFinishing }
            assertTrue(conferenceScreen.isFinishing)

            // The call becomes a room of alice, Bob and Carol, and Bob and Carol are called into it.
            awaitMain { call.conferenceId != null && server.pushesFor("token-c").any { "room_id" in it["data"].orEmpty() } }
            val room = synchronized(server.store.lock) { server.store.rooms.values.single { it.temporary } }
            assertEquals(room.uuid, call.conferenceId)
            assertEquals(setOf(server.userUuid("alice@acme.test"), bob, carol),
                room.members.map { it.get("user_id").asString }.toSet())
            assertTrue(server.pushesFor("token-b").any { room.uuid in it["data"].orEmpty() })
            awaitMain { synchronized(server.store.lock) { server.meet.sessions.any { it.isAdmin && it.state == "joined" } } }
            // The overview reads the right to remove once: wait for the app's own join answer.
            val appConnector = ViewModelProvider(conferenceScreen, create.viewModelFactory)[ConferenceViewModel::class.java].conferenceConnectionRepository
            awaitMain { appConnector.conferenceConnection?.canRemoveMembers == true }
            sockets += TestBackend.joinRoom(app, server, room.uuid, "acme.bob", "sip-bob")
            sockets += TestBackend.joinRoom(app, server, room.uuid, "acme.carol", "sip-carol")

            // From the call screen, the convert button now opens the conference's overview.
            convert()!!.performClick()
            val overviewScreen = Robolectric.buildActivity(NewCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }.get()
            val overview = overviewScreen.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as ConferenceOverviewFragment
            fun texts() = composeNodes(overview.requireView()).flatMap(::nodeTexts)
            awaitMain { texts().containsAll(listOf("Bob Baker", "Carol Clark")) }
            // The user's own row is listed with the others'.
            assertTrue(texts().containsAll(listOf("Conference", "Alice Archer", "Bob Baker", "Carol Clark")))
            // Each other member's row ends in its remove button: Carol's is the first button after her name.
            fun carolsRemove() = composeNodes(overview.requireView()).single { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.children
                .let { rows -> rows.drop(rows.indexOfFirst { "Carol Clark" in nodeTexts(it) }).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            awaitMain { carolsRemove() != null }
            carolsRemove()!!.config[SemanticsActions.OnClick].action!!()
            awaitMain { "Carol Clark" !in texts() }
            assertTrue("Carol Clark" !in texts() && "Bob Baker" in texts())
            assertEquals(listOf("left"), synchronized(server.store.lock) { server.meet.sessions.filter { it.user?.uuid == carol }.map { it.state } })

            bobsCall.end()
        } finally {
            sockets.forEach { it.close(1000, null) }
            screens.forEach { it.pause().stop().destroy() }
            awaitMain { true }
            server.shutdown()
        }
    }
}
