package com.beldavio.android_app.ui.meet.room

import activation.coroutines.ActivationRepositoryContract
import android.app.Application
import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.call.audio.AudioInputManager
import app.call.room.MeetingConnectionProvider
import app.call.room.MeetingConnectionRepository
import app.chat2.JsonCodec
import app.contacts.ContactEntity
import app.contacts.ContactsFlowSupplier
import app.resource.ValueBox
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import app.meet.GetAnonymousRoomUseCaseImpl
import app.meet.GetRoomUseCaseImpl
import app.meet.RoomsRepository
import app.meet.RoomsRepositoryFactory
import app.prefs.AppPreferences
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import java.time.Instant
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import meeting.MeetingViewModelFactory
import androidx.compose.ui.state.ToggleableState
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import androidx.compose.ui.semantics.Role
import okhttp3.WebSocket
import org.junit.Assert.assertTrue
import app.contacts2.composeNodes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.ShadowPeerConnectionFactory
import stubs.backend.BackendServer
import stubs.backend.Device

/** Injects MeetingRoomActivity as AppComponentImpl does, with the test's view model factory. */
class MeetingRoomTestApp : Application(), HasAndroidInjector {
    lateinit var factory: MeetingViewModelFactory

    override fun androidInjector(): AndroidInjector<Any> = DispatchingAndroidInjector_Factory.newInstance(mapOf(
        MeetingRoomActivity::class.java to Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> {
            (it as MeetingRoomActivity).viewModelFactory = factory
        } } }), emptyMap())
}

/**
 * MeetingRoomActivity opened for a room (the meeting_id extra, as the room list and the join screen
 * start it) looks the room up, offers to join it (MeetingRoomScreen's join form), and the join lets the
 * user into the room (MeetingRoomView with its member sheet) on the meeting socket. A member who joins
 * from another socket shows in the room, and the sheet's microphone toggle mutes the member on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingRoomTestApp::class, instrumentedPackages = ["org.webrtc"], shadows = [ShadowPeerConnectionFactory::class,
    ShadowPeerConnectionFactory.ShadowBuilder::class, ShadowPeerConnectionFactory.ShadowSoftwareVideoEncoderFactory::class,
    ShadowPeerConnectionFactory.ShadowSoftwareVideoDecoderFactory::class])
class MeetingRoomActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MeetingRoomTestApp>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("u1")

    init {
        printUncaughtExceptions()
    }

    private var screen: ActivityController<MeetingRoomActivity>? = null

    /** The screen closes first, which leaves the room, before the server stops. */
    @After
    fun stop() {
        screen?.let(::leave)
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** The activity opened for weekly-sync with the test's view model factory, as the room list starts it. */
    private fun openRoom(deviceToken: String = "guest-device"): ActivityController<MeetingRoomActivity> {
        FirebaseApp.initializeApp(app)
        // The microphone and the camera are allowed, so the toggles act at once.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // The room's tones play as media Robolectric knows (half a second each).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val api = TestBackend.api(app, AppPreferences(app), backend)
        val device = object : ActivationRepositoryContract {
            override suspend fun getDeviceToken() = deviceToken
        }
        val repository = MeetingConnectionProvider({ app }, { AudioInputManager(app) }, { api }, { device },
            { TestBackend.client(backend) }, { JsonCodec.gson }).get() as MeetingConnectionRepository
        val user = UserAccount(0, "u1", "pbx.example.com", "u1", "secret", "201", false, false, false, false, false, Instant.EPOCH)
        val userFlow = object : UserFlowProvider {
            override fun invoke(): Flow<UserAccount?> = flowOf(user)
        }
        val rooms = RoomsRepositoryFactory(Provider { userFlow }, Provider { api }, Provider { db.getMeetingRoomDao() }).get() as RoomsRepository
        app.factory = MeetingViewModelFactory(app, rooms, repository, GetRoomUseCaseImpl(userFlow, rooms), userFlow,
            object : ContactsFlowSupplier { override fun invoke() = flowOf<ValueBox<List<ContactEntity>>>() }, GetAnonymousRoomUseCaseImpl(userFlow, repository))

        return Robolectric.buildActivity(MeetingRoomActivity::class.java,
            Intent(app, MeetingRoomActivity::class.java).putExtras(MeetingRoomActivity.createArgs("weekly-sync"))).setup().also { screen = it }
    }

    /** The screen's nodes, laid out first (Robolectric draws nothing, and a lazy list composes no rows before its layout). */
    private fun MeetingRoomActivity.nodes() = composeNodes(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0), merged = true)

    private fun MeetingRoomActivity.texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The top bar, the form's title and its button all read "Join meeting"; the button, once the form shows. */
    private fun MeetingRoomActivity.joinButton() = nodes().firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Join meeting" } }

    private fun MeetingRoomActivity.join() {
        awaitMain { joinButton() != null }
        joinButton()!!.config[SemanticsActions.OnClick].action!!()
        // In the room the top bar goes and the member sheet's menu shows.
        awaitMain { "Participants" in texts() }
    }

    private fun leave(controller: ActivityController<MeetingRoomActivity>) {
        screen = null
        controller.pause().stop().destroy()
        awaitMain { backend.meet.sessions.none { it.state == "joined" } }
    }

    private fun session() = synchronized(backend.store.lock) { backend.meet.sessions.single { it.state == "joined" } }

    @Test
    fun theRoomOfTheExtraIsJoined() {
        val controller = openRoom()
        val activity = controller.get()
        awaitMain { activity.joinButton() != null }
        // The join form's switches, microphone then video, show the microphone on and the video off, and the member joins so.
        val switches = activity.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off), switches.map { it.config[SemanticsProperties.ToggleableState] })
        activity.join()

        assertEquals(false, "Join meeting" in activity.texts())
        assertEquals(listOf("joined"), backend.meet.sessions.map { it.state })
        assertEquals(false to true, session().audioMuted to session().videoMuted)
        // Closing the screen ends the room's connection.
        leave(controller)
        assertEquals(0, backend.meet.sessions.count { it.state == "joined" })
    }

    /** Bob joins the room from his own socket: he signs in for it and joins. */
    private fun bobJoins(): WebSocket = TestBackend.joinRoom(app, backend, "weekly-sync", "acme.bob", "sip-bob")

    @Test
    fun aMemberWhoJoinsShowsInTheRoom() {
        val activity = openRoom().get()
        activity.join()
        val bob = bobJoins()

        awaitMain { "Bob Baker" in activity.texts() }
        assertTrue("Bob Baker" in activity.texts())
        bob.close(1000, null)
    }

    @Test
    fun theMicToggleMutesOnTheServer() {
        val activity = openRoom().get()
        activity.join()
        // The member sheet's controls start with the microphone's toggle, on while the member speaks.
        fun mic() = activity.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertEquals(ToggleableState.On, mic().config[SemanticsProperties.ToggleableState])

        mic().config[SemanticsActions.OnClick].action!!()
        awaitMain { session().audioMuted }
        assertTrue(session().audioMuted)
        awaitMain { mic().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        assertEquals(ToggleableState.Off, mic().config[SemanticsProperties.ToggleableState])
    }

    /**
     * Alice, the room's admin, opens the sheet's Participants page: Carol's row offers Remove, and its toggles show her
     * microphone on and her camera off (she joined with her video off; a tile with video would spin for ever here). A
     * press on her microphone mutes her on the server, a second press lets her speak again.
     */
    @Test
    fun theAdminMutesAMember() {
        synchronized(backend.store.lock) { backend.store.devices["alice-phone"] = Device("alice-phone", "alice-device").apply { users += backend.userUuid("alice@acme.test") } }
        val activity = openRoom("alice-device").get()
        activity.join()
        val carol = TestBackend.joinRoom(app, backend, "weekly-sync", "acme.carol", "sip-carol", videoMuted = true)
        activity.nodes().first { "Participants" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.config[SemanticsActions.OnClick].action!!()
        awaitMain { "Carol Clark" in activity.texts() }
        // Alice's own row is labelled as the admin's.
        assertTrue("Admin" in activity.texts())
        // Her row: the name, then Remove, the microphone's toggle and the camera's.
        fun row() = activity.nodes().let { nodes -> nodes.drop(nodes.indexOfLast { "Carol Clark" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } + 1).take(3) }
        assertEquals(listOf("Remove"), row()[0].config[SemanticsProperties.Text].map { it.text })
        assertEquals(listOf("Camera off"), row()[2].config[SemanticsProperties.ContentDescription])
        fun mutedByAdmin() = synchronized(backend.store.lock) { backend.meet.sessions.single { it.name == "Carol Clark" }.audioByAdmin }

        row()[1].config[SemanticsActions.OnClick].action!!()
        awaitMain { mutedByAdmin() && row()[1].config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        assertTrue(mutedByAdmin())
        row()[1].config[SemanticsActions.OnClick].action!!()
        awaitMain { !mutedByAdmin() }
        assertEquals(false, mutedByAdmin())
        carol.close(1000, null)
    }
}
