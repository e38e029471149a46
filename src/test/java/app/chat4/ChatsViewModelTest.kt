/*
 * Builds each chat view model from a fresh ChatsViewModelFactory wired to a TestAccount, acts on
 * it, then checks both its flows and the server's store. Flows are awaited with awaitFirst, which
 * collects on the test's scope with a 30 second limit while awaitMain runs the main looper. stop()
 * cancels that scope before shutting the server and closing the database, so no collection
 * outlives them.
 */
package app.chat4

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.create.NewChatGroupViewModel
import app.chat.create.NewChatViewModel
import app.chat2.JsonCodec
import app.chat3.GroupCreation
import app.department.DepartmentRepository
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The chat screens' view models as ChatsViewModelFactory builds them, for Alice signed in against
 * the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    /**
     * Alice's and the general channel's ids as id() builds them; the tests look them up directly
     * among the server store's keys.
     */
    private val alice = id("user", "acme.alice")
    private val general = id("channel", "general")

    /** Runs the collections the tests wait on; cancelled before the server and database go. */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    @After
    fun stop() {
        // Cancelled first, so no collection still reads the server or the database when they
        // close.
        scope.cancel()
        backend.shutdown()
        TestDatabase.close(db)
    }

    private fun factory() = TestAccount(app, backend, db).run {
        // The chat user uuid is stored before the factory is built, so its view models act as
        // Alice.
        preferences.setChatUserUuid(alice)
        // The socket's lifecycle never starts: these jobs go through REST.
        ChatsViewModelFactory(app, preferencesRepository, chats, chatService, contacts, DepartmentRepository(db.getDepartmentDao()), users, preferences, JsonCodec.gson)
    }

    /** The first value of [flow] that [predicate] accepts, running the main looper (where the view model's and the preferences' work lands) meanwhile. */
    private fun <T> awaitFirst(flow: Flow<T>, predicate: (T) -> Boolean): T {
        // Collects off the main thread; withTimeout turns a value that never comes into a failure
        // after 30 seconds.
        val value = scope.async { withTimeout(30_000) { flow.first(predicate) } }
        // Keeps the main looper running until the collection ends, whether with a value or an
        // error.
        awaitMain { value.isCompleted }
        // await returns the value or rethrows the timeout, which fails the test.
        return runBlocking { value.await() }
    }

    @Test
    fun theChatListShowsTheUsersChatsFromTheServer() {
        val viewModel = factory().create(ChatsViewModel::class.java)

        // Skips loading states and the empty list shown before the server answers.
        val state = awaitFirst(viewModel.chatList) { !it.isLoading && it.chats.isNotEmpty() }

        val chat = state.chats.single { it.chatUuid == general }
        assertEquals("general", chat.chatName)
        assertEquals("channel", chat.chatType)
    }

    @Test
    fun mutingAndArchivingAChatFromTheListReachTheServerAndTheDatabase() {
        val viewModel = factory().create(ChatsViewModel::class.java)
        // One collection throughout, as the open list keeps it.
        val list = viewModel.chatList.shareIn(scope, SharingStarted.Eagerly, 1)
        val archive = viewModel.chatState.shareIn(scope, SharingStarted.Eagerly, 1)
        awaitFirst(list) { it.chats.any { c -> c.chatUuid == general } }

        viewModel.setChatMuted("channel", general, true)
        viewModel.setChatArchived(general, true)

        // The archive list shows the chat only once both the mute and the archive change are
        // applied.
        awaitFirst(archive) { it.chats.any { c -> c.chatUuid == general && c.isMuted && c.isArchived } }
        // An archived chat shows on the archive tab only.
        awaitFirst(list) { it.chats.none { c -> c.chatUuid == general } }
        assertTrue(alice in backend.store.channels[general]!!.mutedBy)
        // The archive setting goes to the server after the local change.
        awaitFirst(flow { while (true) { emit(synchronized(backend.store.lock) { backend.store.users[alice]!!.globalSettings.toList() }); delay(50) } }) {
            it.any { s -> s.get("item_type").asInt == 9 && s.get("data_uuid").asString == general }
        }
    }

    @Test
    fun creatingAGroupChatReachesTheServer() = runBlocking {
        val viewModel = factory().create(NewChatGroupViewModel::class.java)
        // Bob is the one member picked; Alice creates the group.
        val bob = backend.userUuid("bob@acme.test")
        viewModel.groupDetails = GroupCreation("Project", "Launch plans", false, null, null)
        viewModel.selectedIds.value = hashSetOf(bob)

        viewModel.createGroup(alice).getOrThrow()

        val channel = backend.store.channels.values.single { it.name == "Project" }
        // The creator is a member, as well as the picked contact.
        assertEquals(setOf(alice, bob), channel.members.keys)
    }

    @Test
    fun invitingAContactToAGroupChatReachesTheServer() {
        val factory = factory()
        val bob = backend.userUuid("bob@acme.test")
        val carol = backend.userUuid("carol@acme.test")
        val group = factory.create(NewChatGroupViewModel::class.java)
        group.groupDetails = GroupCreation("Project", "Launch plans", false, null, null)
        group.selectedIds.value = hashSetOf(bob)
        // Creates Project with Alice and Bob, so Carol is the only contact left to invite.
        val project = runBlocking { group.createGroup(alice).getOrThrow() }.group.uuid
        val viewModel = factory.create(ChatInviteViewModel::class.java)
        viewModel.localUserId = alice
        viewModel.chatId = project

        viewModel.loadContacts(project, alice, "channel")
        // Only contacts not yet in the chat are offered, once the chat's members are known.
        awaitFirst(viewModel.contactsResource) { it.data?.map { c -> c.uuid } == listOf(carol) }
        // Runs only after the contact list has settled on Carol.
        runBlocking { viewModel.inviteSelectedMembers(carol) }.getOrThrow()

        assertEquals(setOf(alice, bob, carol), backend.store.channels[project]!!.members.keys)
    }

    @Test
    fun renamingAndLeavingAGroupChatThroughItsOptionsReachTheServer() = runBlocking {
        val viewModel = factory().create(ChatOptionsViewModel::class.java)
        viewModel.localUserId = alice
        viewModel.chatId = general

        viewModel.updateChannelName("all-hands", "Everyone at Acme")
        // Leaves after the rename, so both changes are checked on the channel afterwards.
        viewModel.leaveChannel().getOrThrow()

        val channel = backend.store.channels[general]!!
        assertEquals(listOf("all-hands", "Everyone at Acme"), listOf(channel.name, channel.description))
        assertTrue(alice !in channel.members)
    }

    @Test
    fun aLeftPublicChannelIsOfferedAndJoinedAgainThroughTheNewChatScreen() {
        val factory = factory()
        // Alice leaves general first, so the new chat screen has a public channel to offer her.
        factory.create(ChatOptionsViewModel::class.java).run {
            localUserId = alice
            chatId = general
            runBlocking { leaveChannel().getOrThrow() }
        }
        val viewModel = factory.create(NewChatViewModel::class.java)

        // Waits for the loaded, non-empty list of channels Alice can join.
        val offered = awaitFirst(viewModel.contacts) { !it.status.isLoading() && it.data?.isNotEmpty() == true }.data!!
        assertEquals(listOf("general"), offered.map { it.chatName })
        runBlocking { viewModel.joinChannel(alice, offered.single().chatUuid) }.getOrThrow()

        // Joining puts Alice back among general's members on the server.
        assertTrue(alice in backend.store.channels[general]!!.members)
    }
}
