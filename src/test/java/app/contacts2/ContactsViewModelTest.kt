package app.contacts2

import com.beldavio.android_app.data.awaitMain
import android.app.Application
import android.os.Looper
import android.view.View
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import activation.coroutines.ActivationRepository
import app.bifrost.MessageFlowSource
import app.bifrost.PresenceWebsocketService
import app.calls.CallRepository
import app.chat2.JsonCodec
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users.ShortCodesRepository
import app.data.users2.UserRepository
import app.department.DepartmentRepository
import app.injection.ChatServiceProvider
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import app.phonebook.PhoneBook
import app.resource.ResourceStatus
import chat.repo.ChatRepository
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.ui.contacts.AddContactFragment
import com.beldavio.android_app.ui.contacts.AddContactSaveAction
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.internal.InstanceFactory
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import app.api.ApiService
import com.beldavio.android_app.data.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The contacts list of the signed-in user, from the view model ContactsViewModelFactory builds: the
 * colleagues come from the replacement server's contacts; a search narrows the list. A contact added
 * with the add-contact screen's save action lands in the server's phone book. The contacts screen
 * (ContactsOverviewFragment in nav_main) lists the server's contacts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)

    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(uncaught)
        backend.shutdown()
        TestDatabase.close(db)
    }

    private val uncaught = Thread.getDefaultUncaughtExceptionHandler()

    private suspend fun factory() = contactsFactory(app, preferences, api, db)

    @Test
    fun listsTheContactsAndSearchesThem() = runBlocking {
        val viewModel = factory().create(ContactsViewModel::class.java)

        val names = listed(viewModel) { "Carol Clark" in it }
        assertTrue(names.toString(), names.containsAll(listOf("Bob Baker", "Carol Clark")))

        viewModel.searchQuery.value = "car"
        assertEquals(listOf("Carol Clark"), listed(viewModel) { "Bob Baker" !in it })
    }

    @Test
    fun contactsScreenListsTheServersContacts() {
        val host = showNavMain(R.id.contactsOverviewFragment, null, runBlocking { factory() })

        var texts = emptyList<String>()
        awaitMain {
            texts = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
                .filterIsInstance<ContactViewFragment2>().filter { it.isResumed }.flatMap { page -> composeNodes(page.requireView()).flatMap(::nodeTexts) }
            "Carol Clark" in texts
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob Baker", "Carol Clark")))
    }

    /** The contacts screen's add button (ClickHandler kind 4) opens the add-contact screen. */
    @Test
    fun addButtonOpensTheAddContactScreen() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val host = showNavMain(R.id.contactsOverviewFragment, null, runBlocking { factory() })
        host.requireView().findViewById<View>(R.id.addContactFAB)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.addContactFragment, host.navController.currentDestination!!.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AddContactFragment)
    }

    @Test
    fun addingAContactToAPhoneBookReachesTheServer() = runBlocking {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val viewModel = factory().create(AddContactViewModel::class.java)
        val book = id("phonebook", "acme")
        viewModel.selectedPhoneBook.value = PhoneBook(viewModel.userUuid!!, book, "Company contacts", true, null)
        viewModel.firstName.value = "Heidi"
        viewModel.lastName.value = "Hill"
        viewModel.phoneItems.add(ContactNumber("+442079460204", "work"))

        AddContactSaveAction(viewModel, AddContactFragment())()
        withTimeout(10_000) { while (!viewModel.saved.value) delay(20) }

        val added = backend.store.phoneBooks[book]!!.contacts.values.single { it.firstName == "Heidi" }
        assertEquals("Hill", added.lastName)
        assertEquals("+442079460204", added.details.single()["value"].asString)
    }

    /** The names the contacts list shows once loaded and [done]; the main looper is run by hand. */
    private suspend fun listed(viewModel: ContactsViewModel, done: (List<String>) -> Boolean): List<String> = runBlocking {
        val state = async(Dispatchers.IO) {
            withTimeout(10_000) {
                viewModel.contacts.first { it.status == ResourceStatus.SUCCESS && done(it.contacts.map { c -> c.name }) }
            }
        }
        while (!state.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        state.await().contacts.map { it.name }
    }
}

/** The contacts screens' factory as the app builds it, once Alice has signed in. */
internal suspend fun contactsFactory(app: Application, preferences: AppPreferences, api: ApiService, db: AppDatabase): ContactsViewModelFactory {
    ActivationRepository(app, preferences, api, db.getUserDao())
        .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
    val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
    val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
        db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
    val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
        db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
    val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
    @Suppress("UNCHECKED_CAST")
    val socket = ChatServiceProvider(InstanceFactory.create(app) as InstanceFactory<Application>,
        Provider { OkHttpClient() }, Provider<Lifecycle> { LifecycleRegistry() }, Provider { JsonCodec.gson }).get() as MessageFlowSource
    val presence = PresenceWebsocketService(socket, app, users, prefs, preferences, JsonCodec.gson, contacts)
    return ContactsViewModelFactory(app, preferences, prefs, users, contacts,
        PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings),
        ChatRepository(app, preferences, prefs, api, db.getChatGroupDao(), db.getChatContactDao(), settings),
        ShortCodesRepository(db.getShortCodeDao(), api, users), CallRepository(app, db.getCallHistoryDao(), api, prefs),
        presence, settings, DepartmentRepository(db.getDepartmentDao()))
}
