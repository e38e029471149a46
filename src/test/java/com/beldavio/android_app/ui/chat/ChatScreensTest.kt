/*
 * Robolectric tests that wire the chat stack by hand and then drive the chat screens. Setup signs
 * alice in against a local BackendServer, builds repositories over a test database, adds a
 * ChatWebsocketService on the server's socket and makes one ChatsViewModelFactory. Each test shows
 * a navigation destination in HostActivity, which finds the test through the static next field,
 * because Robolectric constructs the activity itself. The tests act through views, toolbar menus,
 * dialogs and Compose semantics, wait until the server's store reflects the change, then assert on
 * channels and members there. After each test the uncaught handler is restored, the server stopped
 * and the database closed.
 */
package com.beldavio.android_app.ui.chat

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import activation.coroutines.ActivationRepository
import app.bifrost.ChatWebsocketService
import app.bifrost.MessageFlowSource
import app.chat.create.NewChatGroupViewModel
import app.chat2.JsonCodec
import app.chat3.GroupCreation
import app.chat4.ChatHostFragment
import base.BaseFragment
import com.beldavio.android_app.ui.chat.create.NewChatFragment
import com.beldavio.android_app.ui.chat.create.NewChatGroupMembersFragment
import com.beldavio.android_app.ui.chat.create.NewChatSelectFragment
import android.widget.TextView
import app.chat4.ChatsViewModelFactory
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.department.DepartmentRepository
import app.injection.ChatServiceProvider
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.showNavHost
import chat.repo.ChatRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import stubs.backend.id

/** The chat screens for alice signed in against the replacement server, their fragments injected as AppComponentImpl would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept so stop() can put back the process-wide handler that init replaces.
     */
    private val uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    /**
     * The account token is stored before any repository or API client is built from these
     * preferences.
     */
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    /**
     * Alice's chat id: the user the screens open for and the member the assertions expect in
     * channels.
     */
    private val alice = id("user", "acme.alice")
    /**
     * Assigned once in init; HostActivity hands it to every injected chat fragment.
     */
    private val factory: ChatsViewModelFactory

    init {
        // Firebase Sessions fails on a background thread once an activity runs; logged, not fatal.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}: $e") }
        FirebaseApp.initializeApp(app)
        // WorkManager.initialize throws if it has already run in this process, hence the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val api = TestBackend.api(app, preferences, backend)
        // Blocks until sign-in finishes so the repositories below start from a signed-in account;
        // getOrThrow makes a failed sign-in fail the test's construction.
        runBlocking {
            ActivationRepository(app, preferences, api, db.getUserDao())
                .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        }
        // Alice's chat id is recorded only after sign-in has succeeded.
        preferences.setChatUserUuid(alice)
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val chats = ChatRepository(app, preferences, prefs, api, db.getChatMessageDao(), db.getChatContactDao(), settings)
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        // InstanceFactory.create returns a generic factory, so the cast to
        // InstanceFactory<Application> is unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val socket = ChatServiceProvider(InstanceFactory.create(app) as InstanceFactory<Application>, Provider { TestBackend.client(backend) },
            Provider<Lifecycle> { LifecycleRegistry() }, Provider { JsonCodec.gson }).get() as MessageFlowSource
        val service = ChatWebsocketService(app, socket, chats, users, contacts, prefs, preferences, JsonCodec.gson)
        factory = ChatsViewModelFactory(app, prefs, chats, service, contacts, DepartmentRepository(db.getDepartmentDao()), users, preferences, JsonCodec.gson)
        // Set last, so any HostActivity built from here on sees a fully constructed test.
        HostActivity.next = this
    }

    /** Stands for MainActivity: the chat fragments get the factory and preferences as their injectors give them. */
    class HostActivity : AppCompatActivity(), HasAndroidInjector {
        /**
         * Read when the activity is constructed; it throws if no test has run init yet.
         */
        private val test = next!!

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { inject(it) }

        /** Sets what AppComponentImpl's members injectors set: the factory, and for the screens with pages the injector of those pages. */
        private fun inject(fragment: Any) {
            // Fragments not listed here get no factory, but the BaseFragment step below still
            // applies to them.
            when (fragment) {
                is ChatOverviewFragment -> { fragment.viewModelFactory = test.factory; fragment.preferences = test.preferences }
                is ChatHostFragment -> fragment.viewModelFactory = test.factory
                is ChatInviteFragment -> fragment.viewModelFactory = test.factory
                is ChatOptionsFragment -> fragment.viewModelFactory = test.factory
                is NewChatFragment -> fragment.viewModelFactory = test.factory
                is NewChatSelectFragment -> fragment.viewModelFactory = test.factory
                is NewChatGroupMembersFragment -> fragment.viewModelFactory = test.factory
            }
            // A provider whose injector loops back into inject, so pages created inside a fragment
            // are injected the same way, recursively.
            val pages = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { inject(it) } } }
            // Only ChatHostFragment and NewChatSelectFragment pages are mapped; the second map,
            // keyed by class name, stays empty.
            if (fragment is BaseFragment) fragment.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
                mapOf(ChatHostFragment::class.java to pages, NewChatSelectFragment::class.java to pages), emptyMap())
        }

        companion object { var next: ChatScreensTest? = null }
    }

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        backend.shutdown()
        TestDatabase.close(db)
    }

    /**
     * Each call builds a new HostActivity and shows graph from start with args; the returned host
     * exposes childFragmentManager and navController to the tests.
     */
    private fun show(graph: Int, start: Int, args: Bundle? = null) =
        showNavHost(Robolectric.buildActivity(HostActivity::class.java).setup().get(), graph, start, args)

    /** The texts that the Compose views under [view] show, once laid out (the lists compose their rows on layout). */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theChatListShowsTheUsersChatsFromTheServer() {
        // The chat overview starts in nav_main and lists alice's chats from the server.
        val host = show(R.navigation.nav_main, R.id.chatOverviewFragment)

        // Compose draws on frames, which come as the main looper's clock moves on.
        awaitMain { "general" in composeTexts(host.requireView()) }
        // Duplicates of "general" are folded, so the assertion only checks that the name is
        // present.
        assertEquals(listOf("general"), composeTexts(host.requireView()).filter { it == "general" }.distinct())
    }

    @Test
    fun invitingAContactFromTheInviteScreenReachesTheServer() {
        val bob = backend.userUuid("bob@acme.test")
        val carol = backend.userUuid("carol@acme.test")
        // The group is created through the view model rather than the screens, so the invite
        // screen opens on a channel that already holds alice and bob.
        val group = factory.create(NewChatGroupViewModel::class.java)
        group.groupDetails = GroupCreation("Project", "Launch plans", false, null, null)
        group.selectedIds.value = hashSetOf(bob)
        // Blocks until the server returns the new group; its uuid is the channel that the invite
        // screen edits.
        val project = runBlocking { group.createGroup(alice).getOrThrow() }.group.uuid
        val host = show(R.navigation.nav_chats, R.id.nav_app_add_participant_dest, bundleOf(
            "com.beldavio.extra.USER_ID" to alice, "com.beldavio.extra.CHAT_TYPE" to "channel", "com.beldavio.extra.CHAT_ID" to project))
        // The primary navigation fragment is the destination now shown by the host.
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recycler)!!
        // Carol should be the only contact left to invite. The list must also have laid out a
        // child, since the click goes to a view.
        awaitMain { list.adapter!!.itemCount == 1 && list.childCount == 1 }

        // Taps the only row, which picks carol.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms through the toolbar's menu action, the same path as tapping the menu item.
        view.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_confirm, 0)
        awaitMain { carol in backend.store.channels[project]!!.members }
        // The invite has ended (its progress is hidden again), so no reply of it reaches the next test.
        awaitMain { view.findViewById<View>(R.id.progress)!!.visibility == View.GONE }

        // Keys are compared as an exact set, so an extra member fails the assertion too.
        assertEquals(setOf(alice, bob, carol), backend.store.channels[project]!!.members.keys)
    }

    @Test
    fun leavingAGroupChatFromItsOptionsScreenReachesTheServer() {
        // The general channel, which the server's store holds with alice as a member.
        val general = id("channel", "general")
        val host = show(R.navigation.nav_chats, R.id.profileFragment, bundleOf(
            "com.beldavio.extra.USER_ID" to alice, "com.beldavio.extra.CHAT_TYPE" to "channel", "com.beldavio.extra.CHAT_ID" to general))

        // The second option card, which this test expects to leave the group, opens a confirmation
        // dialog.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.second_option_card)!!.performClick()
        // Lets the dialog show before its button is taken from ShadowDialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for the server's store to drop alice, since leaving is reported asynchronously.
        awaitMain { alice !in backend.store.channels[general]!!.members }

        assertEquals(false, alice in backend.store.channels[general]!!.members)
    }

    @Test
    fun deletingAGroupFromItsOwnersOptionsScreenReachesTheServer() {
        val group = factory.create(NewChatGroupViewModel::class.java)
        group.groupDetails = GroupCreation("Project", "Launch plans", false, null, null)
        group.selectedIds.value = hashSetOf(backend.userUuid("bob@acme.test"))
        val project = runBlocking { group.createGroup(alice).getOrThrow() }.group.uuid
        val host = show(R.navigation.nav_chats, R.id.profileFragment, bundleOf(
            "com.beldavio.extra.USER_ID" to alice, "com.beldavio.extra.CHAT_TYPE" to "channel", "com.beldavio.extra.CHAT_ID" to project))
        // The owner's card is revealed only after the screen loads the chat, so the test waits for
        // it to become visible.
        val card = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.owner_option_card)!!
        awaitMain { card.visibility == View.VISIBLE }

        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting removes the whole channel from the store, not only alice's membership.
        awaitMain { project !in backend.store.channels }

        assertEquals(false, project in backend.store.channels)
    }

    /** The row of [list] whose name starts with [name], once listed. */
    private fun row(list: RecyclerView, name: String): View {
        // Rows bind asynchronously, so the search runs again on every call. It matches the
        // TextView with id toolbar whose text starts with name.
        fun find() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.toolbar)?.text?.startsWith(name) == true }
        awaitMain { find() != null }
        return find()!!
    }

    @Test
    fun tappingAContactOnTheNewChatScreenOpensTheChatWithThem() {
        val bob = backend.userUuid("bob@acme.test")
        val host = show(R.navigation.nav_main, R.id.newChatFragment)
        // Filled by the "newChat" fragment result, which the new chat screen sends when a contact
        // is picked.
        var opened: Bundle? = null
        host.requireActivity().supportFragmentManager.setFragmentResultListener("newChat", host) { _, result -> opened = result }
        // Finds the page whose chat_view_id is 0; requireArguments throws if any child fragment
        // has no arguments.
        val page = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it.requireArguments().getInt("chat_view_id") == 0 }

        row(page.requireView().findViewById(R.id.recycler)!!, "Bob").performClick()
        awaitMain { opened != null }

        // Picking a contact returns the host to the chat overview.
        assertEquals(R.id.chatOverviewFragment, host.navController.currentDestination!!.id)
        assertEquals(listOf("user", bob), listOf(opened!!.getString("com.beldavio.extra.CHAT_TYPE"), opened!!.getString("com.beldavio.extra.CHAT_ID")))
        // The chat opens for the signed-in user, not for the contact's name.
        assertEquals(alice, opened!!.getString("com.beldavio.extra.USER_ID"))
    }

    /** The Number tab's entry is labelled for the number that it takes. */
    @Test
    fun theNumberTabLabelsItsEntry() {
        val newChat = show(R.navigation.nav_main, R.id.newChatFragment).childFragmentManager.primaryNavigationFragment!!
        // Selects the tab at the index VIEW_ID_PRIVATE_JOIN, which this test treats as that page's
        // position.
        newChat.requireView().findViewById<TabLayout>(R.id.tabs)!!.getTabAt(NewChatSelectFragment.VIEW_ID_PRIVATE_JOIN)!!.select()
        // Null until the tab's page has been created and has a view.
        fun page() = newChat.childFragmentManager.fragments.firstOrNull { it.requireArguments().getInt("chat_view_id") == NewChatSelectFragment.VIEW_ID_PRIVATE_JOIN }?.view
        awaitMain { page()?.let { "Phone number" in composeTexts(it) } == true }
        // Exactly one text is expected on that page, the entry's label.
        assertEquals(listOf("Phone number"), composeTexts(page()!!))
    }

    @Test
    fun creatingAGroupWithAPickedMemberReachesTheServer() {
        val bob = backend.userUuid("bob@acme.test")
        // The members screen takes the group's name and description as its "request" argument.
        val host = show(R.navigation.nav_main, R.id.new_group_members, bundleOf("request" to GroupCreation("Project", "Launch plans", false, null, null)))
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        row(view.findViewById(R.id.recycler)!!, "Bob").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Creates the group from the toolbar's add action with the members picked so far.
        view.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.group_details_add, 0)
        awaitMain { backend.store.channels.values.any { it.name == "Project" } }

        // single() throws if the server holds more than one channel named Project.
        assertEquals(setOf(alice, bob), backend.store.channels.values.single { it.name == "Project" }.members.keys)
    }
}
