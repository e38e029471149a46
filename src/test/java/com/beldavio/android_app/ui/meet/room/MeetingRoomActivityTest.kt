package com.beldavio.android_app.ui.meet.room

import activation.coroutines.ActivationRepositoryContract
import android.app.Application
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.ShadowPeerConnectionFactory
import stubs.backend.BackendServer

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
 * user into the room (MeetingRoomView with its member sheet) on the meeting socket.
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

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun theRoomOfTheExtraIsJoined() {
        FirebaseApp.initializeApp(app)
        val api = TestBackend.api(app, AppPreferences(app), backend)
        val device = object : ActivationRepositoryContract {
            override suspend fun getDeviceToken() = "guest-device"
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

        val controller = Robolectric.buildActivity(MeetingRoomActivity::class.java,
            Intent(app, MeetingRoomActivity::class.java).putExtras(MeetingRoomActivity.createArgs("weekly-sync"))).setup()
        val activity = controller.get()
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).getChildAt(0) as RootForTest
        fun texts() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

        awaitMain { "Join meeting" in texts() }
        // The top bar, the form's title and its button all read "Join meeting"; the button is clicked.
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Join meeting" } }.config[SemanticsActions.OnClick].action!!()
        // In the room the top bar goes and the member sheet's menu shows.
        awaitMain { "Participants" in texts() }

        assertEquals(false, "Join meeting" in texts())
        assertEquals(listOf("joined"), backend.meet.sessions.map { it.state })
        // Closing the screen ends the room's connection.
        controller.pause().stop().destroy()
        awaitMain { backend.meet.sessions.none { it.state == "joined" } }
        assertEquals(0, backend.meet.sessions.count { it.state == "joined" })
    }
}
