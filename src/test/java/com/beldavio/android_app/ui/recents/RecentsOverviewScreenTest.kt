/*
 * Robolectric tests run the recents overview screen in HostActivity, whose injector gives each
 * recents fragment a RecentsViewModelFactory built from a TestAccount over a local BackendServer
 * and a TestDatabase. Each test builds the account, then the activity, and sets the factory. Only
 * then does it add the fragment or open a nav graph, since the injector reads the lateinit factory
 * when a fragment is injected. Results are awaited with awaitMain on the screen's texts or the
 * database, then asserted once more. JUnit makes a new instance per test, so each test gets its
 * own server and database, which stop closes.
 */
package com.beldavio.android_app.ui.recents

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.calls.CallApiHolder
import app.contacts2.ContactsViewModelFactory
import app.chat2.JsonCodec
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import app.calls.CallHistory
import app.recents.ParkingFragment
import app.recents.RecentsFragment
import app.recents.RecentsViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.showNavHost
import com.beldavio.android_app.ui.contacts.ContactViewFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import voicemail.NewVoicemailDocument

/**
 * The recents screen for alice signed in: its delete action, once confirmed, clears her call history; its voicemail
 * tab lists her mailboxes and a mailbox's messages, and a new voicemail's push opens its mailbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentsOverviewScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The account and the screens under test share this server; the push test reads mailboxes and
     * sent pushes from its store.
     */
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    /** Stands for MainActivity: the recents fragments (and the contact screen) get the view model factories as AppComponentImpl's injectors give them. */
    class HostActivity : AppCompatActivity(), HasAndroidInjector {
        // Read by inject whenever a recents fragment is injected, so it must be set before any
        // such fragment is added; reading an unset lateinit throws
        // UninitializedPropertyAccessException.
        lateinit var factory: RecentsViewModelFactory
        // Only the ContactViewFragment branch of inject reads this.
        lateinit var contacts: ContactsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the theme is in place before any fragment view is
            // inflated in this activity.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        // Each object that dagger-android asks this activity to inject goes to inject, which picks
        // the factory by the object's type.
        override fun androidInjector() = AndroidInjector<Any> { inject(it) }

        // Types not listed fall through the when and are left as they are.
        private fun inject(fragment: Any) {
            when (fragment) {
                is RecentsOverviewFragment -> {
                    // Each of the four tab classes maps to a provider whose factory builds an
                    // injector that calls back into inject. A tab that asks its parent for
                    // injection therefore lands on its own branch below; the empty second map adds
                    // no string-keyed injectors.
                    fragment.viewModelFactory = factory
                    // The tabs are injected through their parent, as AppComponentImpl's members injector sets it up.
                    fragment.androidInjector = DispatchingAndroidInjector_Factory.newInstance(listOf(RecentsFragment::class.java,
                        ParkingFragment::class.java, VoicemailOverviewFragment::class.java, VoicemailFragment::class.java)
                        .associateWith { Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { inject(it) } } } },
                        emptyMap())
                }
                is RecentsFragment -> fragment.viewModelFactory = factory
                is ParkingFragment -> fragment.viewModelFactory = factory
                is VoicemailOverviewFragment -> fragment.viewModelFactory = factory
                is VoicemailFragment -> fragment.viewModelFactory = factory
                is ContactViewFragment -> fragment.viewModelFactory = contacts
            }
        }
    }

    @After
    fun stop() {
        // Runs after each test, so the next test instance starts with its own server and database.
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun confirmedDeleteClearsTheCallHistory() {
        val account = TestAccount(app, backend, db)
        val alice = account.alice
        val calls = db.getCallHistoryDao()
        // One call row for alice, written on the IO dispatcher, so the history starts with a count
        // of 1.
        runBlocking(Dispatchers.IO) { calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1)) }
        // Takes only the first emission of alice's call list, so each call counts the current rows
        // once.
        fun count() = runBlocking(Dispatchers.IO) { calls.observeCalls(alice).first().size }
        val factory = account.run { RecentsViewModelFactory(users, CallApiHolder(api), callRepository, presence, phoneBooks) }

        // setup() takes the activity to resumed; the factory is set afterwards but still before
        // the fragment is added and injected.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { this.factory = factory }
        val fragment = RecentsOverviewFragment()
        // commitNow adds the fragment synchronously, so its view and menu handling exist before
        // the item is selected.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Selecting this item opens the confirmation dialog whose positive button the next line
        // presses.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_call_search))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Waits for the count to reach 0 instead of reading it straight after the click, then
        // asserts it.
        awaitMain { count() == 0 }
        assertEquals(0, count())
    }

    /** The screen's texts that the Compose view in [fragment] shows. */
    private fun texts(fragment: Fragment?) = fragment?.view?.let { view -> composeNodes(view).flatMap { nodeTexts(it) } }.orEmpty()

    /** The fragment that the nav host shows. */
    private fun shown(host: Fragment?) = (host as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun theVoicemailTabListsAMailboxsMessages() {
        val account = TestAccount(app, backend, db)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.factory = account.run { RecentsViewModelFactory(users, CallApiHolder(api), callRepository, presence, phoneBooks) }
        val fragment = RecentsOverviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The !! fails the test here if the view binding is still unset after commitNow.
        val tabs = fragment.binding!!.tabs
        // The tab labels in order: index 0 is Calls, 1 is Parking and 2 is Voicemail.
        assertEquals(listOf("Calls", "Parking", "Voicemail"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Index 2 is the Voicemail tab, per the labels just checked.
        tabs.getTabAt(2)!!.select()
        // Looked up on each call, since the page with tag f2 may not exist yet when the tab is
        // selected; until it does, texts gives an empty list and the wait goes on.
        fun page() = fragment.childFragmentManager.findFragmentByTag("f2")
        // The voicemail page holds a nav host; shown gives its primary fragment, whose mailbox
        // list should show Alice Archer.
        awaitMain { "Alice Archer" in texts(shown(page())) }
        // Merged semantics fold the row's child texts into its clickable node, so the first node
        // carrying Alice Archer has the OnClick action.
        composeNodes(shown(page())!!.requireView(), merged = true).first { "Alice Archer" in nodeTexts(it) }
            .config[SemanticsActions.OnClick].action!!()
        // Waits for both the navigation to VoicemailFragment and its message list showing the
        // number.
        awaitMain { shown(page()) is VoicemailFragment && "020 7946 0123" in texts(shown(page())) }
        // The failure message is the list of shown texts, printed if the number is missing.
        assertTrue(texts(shown(page())).toString(), "020 7946 0123" in texts(shown(page())))
    }

    /** The new_voicemail push, as the push service reads it, opens the mailbox the message was left in, which lists it. */
    @Test
    fun aNewVoicemailPushOpensItsMailbox() {
        val account = TestAccount(app, backend, db)
        // The mailbox named Alice Archer in the server's store; first throws if no mailbox has
        // that name.
        val personal = backend.store.mailboxes.values.first { it.name == "Alice Archer" }
        // Leaves a message from +447700900555 in that mailbox; the push read next is taken after
        // this deposit.
        backend.depositVoicemail(personal.uuid, "+447700900555", 4)
        // The last new_voicemail push sent to device-token-1, in case several were sent.
        val push = backend.pushesFor("device-token-1").last { it["type"] == "new_voicemail" }
        // The push's data string is decoded with the app's Gson into a NewVoicemailDocument.
        val document = JsonCodec.gson.fromJson(push["data"], NewVoicemailDocument::class.java)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.factory = account.run { RecentsViewModelFactory(users, CallApiHolder(api), callRepository, presence, phoneBooks) }
        // Opens recents_nav_graph straight at voicemailFragment with the document's voicemail id
        // and caller, without going through the tabs.
        val host = showNavHost(activity, R.navigation.recents_nav_graph, R.id.voicemailFragment,
            VoicemailFragment.newArgs(document.voicemailId, document.caller, ""))
        // The deposited +447700900555 is expected on screen in national form, as 07700 900555.
        awaitMain { "07700 900555" in texts(shown(host)) }
        assertTrue(texts(shown(host)).toString(), "07700 900555" in texts(shown(host)))
    }
}
