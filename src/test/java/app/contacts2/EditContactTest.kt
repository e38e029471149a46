package app.contacts2

import com.beldavio.android_app.data.awaitMain
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment
import app.prefs.AppPreferences
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The edit-contact screen (EditContactFragment in nav_main), as the contact screen's edit button opens it for a
 * contact of the switched-on phone book "Company contacts": its fields are labelled by what they hold (first name,
 * company, last name); its save button sends the edit and its delete button deletes the contact on the server, and
 * after each the contact screen and the contact list show the change (the phone-book sync the change starts brings it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditContactTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)

    private val uncaught = Thread.getDefaultUncaughtExceptionHandler()

    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(uncaught)
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun editedAndDeletedPhoneBookContactChangeOnTheServerAndOnScreen() {
        val book = id("phonebook", "acme")
        val erin = id("contact", "Erin")
        val factory = runBlocking { contactsFactory(app, preferences, api, db, book) }
        val host = showNavMain(R.id.contactsOverviewFragment, null, factory)
        fun shown() = composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        fun click(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action!!(); shadowOf(Looper.getMainLooper()).idle() }
        searchContacts(host, "Erin")
        awaitMain { "Erin Evans" in listedContacts(host) }
        // The list's row opens the contact screen, whose last top bar button (after the star) is edit.
        click(host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ContactViewFragment2>()
            .filter { it.isResumed }.flatMap { composeNodes(it.requireView(), merged = true) }.first { "Erin Evans" in nodeTexts(it) })
        awaitMain { host.navController.currentDestination!!.id == R.id.contactViewFragment && shown().any { "Erin Evans" in nodeTexts(it) } }
        val edit = { click(shown().last { SemanticsActions.OnClick in it.config }); awaitMain { host.navController.currentDestination!!.id == R.id.editContactFragment && shown().any { "Erin" in nodeTexts(it) } } }
        edit()
        assertEquals(R.id.editContactFragment, host.navController.currentDestination!!.id)
        assertTrue(shown().any { "Erin" in nodeTexts(it) })
        assertTrue(composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true)
            .any { nodeTexts(it).containsAll(listOf("Company", "Initech")) })
        composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true)
            .first { "Last name" in nodeTexts(it) }.config[SemanticsActions.SetText].action!!(AnnotatedString("Evans-Smith"))
        // The edit screen's top bar buttons: back, delete, save.
        click(shown().filter { SemanticsActions.OnClick in it.config }[2])
        awaitMain { backend.store.phoneBooks[book]!!.contacts[erin]!!.lastName == "Evans-Smith" }
        assertEquals("Evans-Smith", backend.store.phoneBooks[book]!!.contacts[erin]!!.lastName)
        host.navController.popBackStack()
        awaitMain { shown().any { "Erin Evans-Smith" in nodeTexts(it) } }
        assertTrue(shown().any { "Erin Evans-Smith" in nodeTexts(it) })

        edit()
        click(shown().filter { SemanticsActions.OnClick in it.config }[1])
        // Back to the contact list that the deleted contact was opened from.
        awaitMain { backend.store.phoneBooks[book]!!.contacts[erin]!!.deleted && host.navController.currentDestination!!.id == R.id.contactsOverviewFragment }
        assertEquals(R.id.contactsOverviewFragment, host.navController.currentDestination!!.id)
        assertFalse(backend.store.phoneBooks[book]!!.contacts[id("contact", "Frank")]!!.deleted)
        searchContacts(host, "")
        // The whole list (its rows beyond the screen included): Erin's colleagues in the phone book stay, she goes.
        val listed = { (host.childFragmentManager.primaryNavigationFragment as ContactsOverviewFragment).contactsViewModel.contacts.value.contacts.map { it.name } }
        awaitMain { "Frank Foster" in listed() && listed().none { it.startsWith("Erin") } }
        assertTrue(listed().toString(), "Frank Foster" in listed() && listed().none { it.startsWith("Erin") })
    }
}
