/*
 * Renders the real meeting screens in Robolectric ComponentActivity instances, backed by a
 * BackendServer, and drives them through the Compose semantics tree. Fields are found by their
 * label text, text is entered with SetText, and buttons are pressed through their OnClick action.
 * After each step awaitMain lets the main looper run, then waits until the backend's store, read
 * under its lock, or the details screen shows the expected change. Each test signs in afresh
 * through signIn(), which also stores Bob as alice's contact. Activities, backend and database are
 * torn down in stop().
 */
package app.meet.create

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.lifecycle.viewModelScope
import app.meet.RoomFlowFactory
import app.meet.RoomUseCase
import app.meet.overview.MeetOverviewViewModel
import editmeeting.EditMeetingInitJob
import meetingdetails.MeetingDetailsInitJob
import meetingdetails.MeetingDetailsViewModel
import ya.MeetingDetailsScreen
import editmeeting.EditMeetingScreen
import editmeeting.EditMeetingViewModel
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.contacts.ApiContactsFlowUseCaseImpl
import app.contacts.ContactEntity
import app.data.users2.UserRepositoryFlowProvider
import app.meet.RoomsRepositoryFactory
import app.meet.RoomsRepository
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import java.time.Instant
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The meeting screens as a user works them: on the new meeting screen a name, a room id and a contact
 * picked from the member search, and Create sends the room to the server (POST /app/meet/room) with
 * the contact as its member; a room of the overview's list, renamed on the edit screen, is saved on the
 * server (PUT /app/meet/room/{id}), and the room's details screen then shows the saved edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Port 0 lets the system choose a free port.
     */
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    /**
     * Every activity shown is kept here, so stop() can wind all of them down.
     */
    private val screens = mutableListOf<ActivityController<ComponentActivity>>()

    @After
    fun stop() {
        // Each activity goes through pause, stop and destroy in lifecycle order. awaitMain then
        // drains the main looper before the backend and database go away.
        screens.forEach { it.pause().stop().destroy() }
        awaitMain { true }
        backend.shutdown()
        TestDatabase.close(db)
    }

    private fun signIn(): Triple<UserRepositoryFlowProvider, RoomsRepository, ApiContactsFlowUseCaseImpl> {
        // alice signs in against the backend; account.alice is her uuid and owns the contact
        // stored next.
        val account = TestAccount(app, backend, db)
        val bob = backend.userUuid("bob@acme.test")
        // Bob is stored as alice's contact with number 212, so the member search for "bo" has one
        // hit.
        runBlocking { db.getContactDao().insertAll(listOf(ContactEntity(0, account.alice, bob, "Bob", "sip-bob", 212, null, true, false, false, false, Instant.EPOCH, false))) }
        val userFlow = UserRepositoryFlowProvider(account.users)
        // All rooms calls go through the signed-in account's API and the shared meeting room DAO.
        val rooms = RoomsRepositoryFactory(Provider { userFlow }, Provider { account.api }, Provider { db.getMeetingRoomDao() }).get() as RoomsRepository
        return Triple(userFlow, rooms, ApiContactsFlowUseCaseImpl(userFlow, account.contacts))
    }

    /**
     * Creates and sets up an activity, gives the content a NavController, and lets the first
     * composition run.
     */
    private fun show(content: @Composable (NavController) -> Unit): RootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screens += it }.get()
        activity.setContent { content(NavController(activity)) }
        awaitMain { true }
        // Walks from the content view to the ComposeView's first child to reach the semantics
        // owner; a different view layout would fail these casts.
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).getChildAt(0) as RootForTest
    }

    @Test
    fun aMeetingFilledInOnTheScreenIsCreatedOnTheServer() {
        val (userFlow, rooms, contacts) = signIn()
        val alice = backend.userUuid("alice@acme.test")
        val bob = backend.userUuid("bob@acme.test")
        val viewModel = CreateMeetingViewModel(app, userFlow, rooms, contacts)
        val root = show { CreateMeetingScreen(it, viewModel) }
        fun nodes() = root.nodes()
        fun field(label: String) = root.field(label)

        field("Room name").type("Standup")
        field("Room ID").type("alice-standup")
        // The search box is the editable node carrying none of the four form labels; a new
        // labelled field on the screen would have to be added to this list.
        val search = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null && it.texts().none { t -> t in listOf("Room name", "Room ID", "Password", "Description") } }
        // Focus is requested before typing, as a tap on the field would do.
        search.config[SemanticsActions.RequestFocus].action!!()
        search.type("bo")
        // Waits for a clickable node showing "Bob", which the typed text "bo" alone never
        // provides.
        awaitMain { nodes().any { "Bob" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        nodes().first { "Bob" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        awaitMain { true }
        nodes().first { "Create" in it.texts() }.config[SemanticsActions.OnClick].action!!()
        // Polls the backend's store under its lock until a room with the typed room id has
        // arrived.
        awaitMain { synchronized(backend.store.lock) { backend.store.rooms.values.any { it.customUrl == "alice-standup" } } }

        val room = synchronized(backend.store.lock) { backend.store.rooms.values.first { it.customUrl == "alice-standup" } }
        assertEquals("Standup", room.name)
        // alice is expected as a member though only Bob was picked on screen.
        assertEquals(setOf(alice, bob), room.members.map { it.get("user_id").asString }.toSet())
    }

    @Test
    fun aRoomOfTheListRenamedOnTheEditScreenIsSavedOnTheServer() {
        val (userFlow, rooms, contacts) = signIn()
        val uuid = weeklySyncUuid(rooms)
        val viewModel = EditMeetingViewModel(app, userFlow, rooms, RoomFlowFactory(Provider { userFlow }, Provider { rooms }).get() as RoomUseCase, contacts)
        // The init job runs before the screen is shown, so the view model starts loading the room
        // first.
        EditMeetingInitJob(viewModel, uuid)()
        val root = show { EditMeetingScreen(it, viewModel) }
        awaitMain { root.nodes().any { "Room name" in it.texts() } }

        // SetText replaces the field's whole text, so the name becomes exactly "Weekly review".
        root.field("Room name").type("Weekly review")
        awaitMain { true }
        // Only a clickable node with "Save" counts.
        root.nodes().first { "Save" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        awaitMain { synchronized(backend.store.lock) { backend.store.rooms[uuid]?.name == "Weekly review" } }

        assertEquals("Weekly review", synchronized(backend.store.lock) { backend.store.rooms[uuid]?.name })
    }

    @Test
    fun theDetailsShowTheRoomAsSavedOnTheEditScreen() {
        val (userFlow, rooms, contacts) = signIn()
        val uuid = weeklySyncUuid(rooms)
        val room = RoomFlowFactory(Provider { userFlow }, Provider { rooms }).get() as RoomUseCase
        val details = MeetingDetailsViewModel(app, room, contacts)
        MeetingDetailsInitJob(details, uuid)()
        // The details screen stays open while the edit screen is shown. It shares the room use
        // case and repository with the edit view model, so a save must reach it without being
        // opened again.
        val detailsRoot = show { MeetingDetailsScreen(uuid, it, details) }
        awaitMain { detailsRoot.nodes().any { "Weekly sync" in it.texts() } }

        val edit = EditMeetingViewModel(app, userFlow, rooms, room, contacts)
        EditMeetingInitJob(edit, uuid)()
        val editRoot = show { EditMeetingScreen(it, edit) }
        awaitMain { editRoot.nodes().any { "Room name" in it.texts() } }
        editRoot.field("Room name").type("Weekly review")
        awaitMain { true }
        editRoot.nodes().first { "Save" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        awaitMain { detailsRoot.nodes().any { "Weekly review" in it.texts() } }

        // Exactly one text starting with "Weekly" must remain, so the old title "Weekly sync" is
        // no longer shown.
        assertEquals(listOf("Weekly review"), detailsRoot.nodes().flatMap { it.texts() }.filter { it.startsWith("Weekly") })
    }

    /** The uuid of alice's "weekly-sync" room, as the overview's list has it. */
    private fun weeklySyncUuid(rooms: RoomsRepository): String {
        // The overview's state is collected only until a room whose displayUrl is "weekly-sync"
        // appears; its uuid then drives the edit and details screens.
        val overview = MeetOverviewViewModel(rooms)
        val collector = overview.viewModelScope.launch { overview.uiState.collect {} }
        awaitMain { overview.uiState.value.rooms.any { it.displayUrl == "weekly-sync" } }
        collector.cancel()
        return overview.uiState.value.rooms.first { it.displayUrl == "weekly-sync" }.uuid
    }

    /**
     * Merged semantics put a button's child text onto the clickable node, so a label and its
     * OnClick are found on the same node.
     */
    private fun RootForTest.nodes(): List<SemanticsNode> = semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * Picks the first editable node whose texts include the label; the merged tree puts the label
     * into texts().
     */
    private fun RootForTest.field(label: String) = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null && label in it.texts() }

    /**
     * SetText is called with the whole new text, replacing what the field held.
     */
    private fun SemanticsNode.type(text: String) { config[SemanticsActions.SetText].action!!(AnnotatedString(text)) }

    /**
     * Joins the node's display texts with its editable text, so labels and typed values are
     * searched alike.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)
}
