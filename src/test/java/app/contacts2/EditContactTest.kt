package app.contacts2

import com.beldavio.android_app.data.awaitMain
import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import activation.coroutines.ActivationRepository
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.phonebook.Contact
import app.phonebook.ContactDetail
import app.phonebook.ContactWithDetails
import app.phonebook.PhoneBookRecord
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import com.beldavio.android_app.R
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The edit-contact screen's view model, built from ContactsViewModelFactory's arguments, saving and
 * then deleting a phone-book contact for the signed-in user: the server stores the new last name,
 * then marks the contact deleted; the form is cleared and isDeleted is set. The edit screen
 * (EditContactFragment in nav_main) shows a stored phone-book contact and its save button sends the edit.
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
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
    }

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(uncaught)
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun editingAndDeletingAPhoneBookContactReachTheServer() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") }))
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        val viewModel = EditContactViewModel(app, users, contacts, preferences, PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings))
        val book = id("phonebook", "acme")
        val erin = id("contact", "Erin")
        viewModel.bindContact(ContactWithDetails(Contact(erin, book, "Erin", "Evans", "Initech", null, false),
            listOf(ContactDetail(1, 1, erin, "+442079460201", "work", true))))
        assertEquals("Erin", viewModel.nameState.value)
        assertEquals(listOf("+442079460201"), viewModel.ownPhones.map { it.value })

        viewModel.phoneState.value = "Evans-Smith"
        saveContact(viewModel)
        assertEquals("Evans-Smith", backend.store.phoneBooks[book]!!.contacts[erin]!!.lastName)

        deleteContact(viewModel)

        assertTrue(viewModel.isDeleted.value)
        assertNull(viewModel.currentContact)
        assertEquals("", viewModel.nameState.value)
        assertTrue(backend.store.phoneBooks[book]!!.contacts[erin]!!.deleted)
        assertFalse(backend.store.phoneBooks[book]!!.contacts[id("contact", "Frank")]!!.deleted)
    }

    @Test
    fun editContactScreenSavesTheEditedPhoneBookContact() = runBlocking {
        val factory = contactsFactory(app, preferences, api, db)
        val book = id("phonebook", "acme")
        val erin = id("contact", "Erin")
        db.getPhoneBookDao().insertPhoneBooks(listOf(PhoneBookRecord().apply { userUuid = preferences.userUuid; uuid = book; name = "Company contacts" }))
        db.getPhoneBookDao().upsertContactsWithDetails(listOf(ContactWithDetails(Contact(erin, book, "Erin", "Evans", "Initech", null, false),
            listOf(ContactDetail(1, 1, erin, "+442079460201", "work", true)))))
        val host = showNavMain(R.id.editContactFragment, bundleOf("com.beldavio.extra.PHONE_BOOK_CONTACT_ID" to erin), factory)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The name fields are labelled Name, Email and Phone; Phone holds the last name.
        awaitMain { composeNodes(view).any { "Evans" in nodeTexts(it) } }
        assertTrue(composeNodes(view).any { "Erin" in nodeTexts(it) })
        composeNodes(view, merged = true).first { "Phone" in nodeTexts(it) }.config[SemanticsActions.SetText].action!!(AnnotatedString("Evans-Smith"))
        // The top bar's buttons: back, delete, save.
        composeNodes(view).filter { SemanticsActions.OnClick in it.config }[2].config[SemanticsActions.OnClick].action!!()

        awaitMain { backend.store.phoneBooks[book]!!.contacts[erin]!!.lastName == "Evans-Smith" }
        assertEquals("Evans-Smith", backend.store.phoneBooks[book]!!.contacts[erin]!!.lastName)
    }
}
