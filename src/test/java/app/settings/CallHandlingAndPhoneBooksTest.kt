/*
 * Exercises settings view models created by SettingsTestAccount's factory against a BackendServer
 * and a Room database. Each test issues a change through a view model and then uses awaitMain to
 * keep the main looper turning until the server store, the DAO or the uiState shows the result. It
 * asserts the same condition once more afterwards. Server reads take backend.store.lock because
 * the server changes the store from its own threads. Flows are collected in account.collector, so
 * uiState has a subscriber while the tests read its value.
 */
package app.settings

import android.app.Application
import app.chat.ChatSettingsViewModel
import app.contacts.settings.ContactSettingsViewModel
import app.contacts.settings.PhoneBooksSelectViewModel
import app.prefs.MediaDownloadStrategy
import app.galrenix.GalreNixOverviewViewModel
import app.contacts2.startWorkManager
import app.worker.AppWorkerFactory
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The call handling switch (GalreNixOverviewFragment) and the phone book choice
 * (PhoneBooksSelectFragment, whose switch starts the phone book sync), through their view models against the replacement server; the media
 * download and contact sorting choices (MediaDownloadSettingsFragment, ContactSettingsFragment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallHandlingAndPhoneBooksTest {
    /**
     * One account per test instance, closed in stop; the fields below are shortcuts into it.
     */
    private val account = SettingsTestAccount()
    private val backend = account.backend
    private val db = account.db
    private val alice = account.alice
    private val collector = account.collector

    @After
    fun stop() = account.close()

    @Test
    fun callHandlingSwitchTurnsItOnOnTheServerAndForTheStoredUser() {
        val viewModel = account.factory.create(GalreNixOverviewViewModel::class.java)
        viewModel.updateGalreNix(alice, true)
        // A local function, so every poll reads the current flag under the store's lock.
        fun serverActive() = synchronized(backend.store.lock) { backend.store.userByUuid(alice)!!.callHandlingActive }
        awaitMain { serverActive() }
        assertTrue(serverActive())
        // findUserById suspends, so the predicate wraps it in runBlocking; the database copy of
        // the user updates after the server one, so it is awaited separately.
        awaitMain { runBlocking { db.getUserDao().findUserById(alice)!!.galreNixEnabled } }
        assertTrue(runBlocking { db.getUserDao().findUserById(alice)!!.galreNixEnabled })
    }

    @Test
    fun chosenPhoneBookBecomesActive() {
        val viewModel = account.factory.create(PhoneBooksSelectViewModel::class.java)
        // Without a running collector the test would read uiState values that are not being
        // updated.
        collector.launch { viewModel.uiState.collect {} }
        awaitMain { viewModel.uiState.value.phoneBooks.data.orEmpty().isNotEmpty() }
        // single requires the server to offer exactly one phone book.
        val book = viewModel.uiState.value.phoneBooks.data!!.single()
        assertEquals("Company contacts", book.name)

        // Flips whatever state the book started in, so the test holds whether it began active or
        // not.
        viewModel.updatePhoneBookActive(alice, book.uuid, !book.isActive)
        val active = { runBlocking { db.getPhoneBookDao().observeActivePhoneBooks(alice).first() }.map { it.uuid } }
        // Waits until the book's membership in the active list differs from its starting isActive.
        awaitMain { (book.uuid in active()) != book.isActive }
        assertEquals(!book.isActive, book.uuid in active())
    }

    /** The phone book switched on brings its contacts with the sync the switch starts; switched off, they leave the list. */
    @Test
    fun phoneBookSwitchedOffTakesItsContactsFromTheList() {
        // WorkManager gets the app's worker factory here so the sync started by the switch
        // actually runs and brings in contacts; the test above skips this and checks only the
        // active flag.
        startWorkManager(account.app, AppWorkerFactory(account.users, account.chats, account.phoneBooks, account.preferencesRepository,
            account.settings, account.preferences, account.api))
        val viewModel = account.factory.create(PhoneBooksSelectViewModel::class.java)
        collector.launch { viewModel.uiState.collect {} }
        awaitMain { viewModel.uiState.value.phoneBooks.data.orEmpty().isNotEmpty() }
        val book = viewModel.uiState.value.phoneBooks.data!!.single()
        val listed = { runBlocking { db.getPhoneBookDao().observeContacts(alice).first() }.size }
        viewModel.updatePhoneBookActive(alice, book.uuid, true)
        // Three is the number of contacts the test expects the synced phone book to bring in.
        awaitMain { listed() == 3 }
        assertEquals(3, listed())

        viewModel.updatePhoneBookActive(alice, book.uuid, false)
        // Switching off needs no sync to empty the list; it must drop to zero.
        awaitMain { listed() == 0 }
        assertEquals(0, listed())
    }

    @Test
    fun mediaDownloadAndContactSortingChoicesAreKept() {
        val chat = account.factory.create(ChatSettingsViewModel::class.java)
        val contacts = account.factory.create(ContactSettingsViewModel::class.java)
        collector.launch { chat.uiState.collect {} }
        collector.launch { contacts.uiState.collect {} }
        // Both changes are issued before waiting, and the single awaitMain below holds until both
        // show in uiState.
        chat.updateMediaDownloadStrategy(MediaDownloadStrategy.NEVER)
        contacts.updateSortByLastName(true)
        awaitMain {
            chat.uiState.value.settings.mediaDownloadStrategy == MediaDownloadStrategy.NEVER && contacts.uiState.value.settings.sortByLastName
        }
        assertEquals(MediaDownloadStrategy.NEVER, chat.uiState.value.settings.mediaDownloadStrategy)
        assertTrue(contacts.uiState.value.settings.sortByLastName)
    }
}
