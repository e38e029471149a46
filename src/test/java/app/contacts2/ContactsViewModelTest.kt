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
import app.worker.AppWorkerFactory
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.resource.ResourceStatus
import chat.repo.ChatRepository
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.ui.contacts.AddContactFragment
import com.beldavio.android_app.ui.contacts.SelectItemAction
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
            texts = listedContacts(host)
            "Carol Clark" in texts
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob Baker", "Carol Clark")))
    }

    /**
     * From the contacts screen, with the phone book "Company contacts" switched on: the add button (ClickHandler kind 4)
     * opens the add-contact screen, whose menu lists the phone book. A save without a name is refused by the server and
     * can be corrected; the saved contact with its two numbers reaches the server's phone book and, through the sync
     * that the save starts, the contact list.
     */
    @Test
    fun addedPhoneBookContactReachesTheServerAndTheList() {
        val factory = runBlocking { contactsFactory(app, preferences, api, db, id("phonebook", "acme")) }
        val host = showNavMain(R.id.contactsOverviewFragment, null, factory)
        host.requireView().findViewById<View>(R.id.addContactFAB)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as AddContactFragment
        val view = screen.requireView()
        fun node(text: String) = composeNodes(view, merged = true).first { text in nodeTexts(it) }
        // The phone book menu's items (its popup window is not driven here): the active phone book, chosen.
        awaitMain { screen.viewModel.phoneBookItems.isNotEmpty() }
        SelectItemAction(screen.viewModel, screen.viewModel.phoneBookItems.single { it.name == "Company contacts" })()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composeNodes(view).any { "Company contacts" in nodeTexts(it) })
        repeat(2) { node("Add phone number").config[SemanticsActions.OnClick].action!!(); shadowOf(Looper.getMainLooper()).idle() }
        listOf("+442079460301", "+447700900301").forEachIndexed { i, number ->
            composeNodes(view, merged = true).filter { "Phone number" in nodeTexts(it) }[i].config[SemanticsActions.SetText].action!!(AnnotatedString(number))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The top bar's buttons: back and, at its end, save.
        val save = { composeNodes(view).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.bottom <= view.height / 8 }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!() }
        save()
        awaitMain { screen.viewModel.loadState.value.isDone() }
        node("First name").config[SemanticsActions.SetText].action!!(AnnotatedString("Nina"))
        node("Last name").config[SemanticsActions.SetText].action!!(AnnotatedString("Novak"))
        shadowOf(Looper.getMainLooper()).idle()
        save()

        val book = backend.store.phoneBooks[id("phonebook", "acme")]!!
        awaitMain { book.contacts.values.any { it.firstName == "Nina" } }
        val added = book.contacts.values.single { it.firstName == "Nina" }
        assertEquals("Novak", added.lastName)
        assertEquals(listOf("+442079460301", "+447700900301"), added.details.map { it["value"].asString })
        awaitMain { host.navController.currentDestination!!.id == R.id.contactsOverviewFragment }
        searchContacts(host, "Nina")
        awaitMain { "Nina Novak" in listedContacts(host) }
        assertTrue(listedContacts(host).toString(), "Nina Novak" in listedContacts(host))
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

/**
 * The contacts screens' factory as the app builds it, once Alice has signed in, with WorkManager as the app sets it up
 * and the phone book [activeBook] (if given) switched on, as the phone books settings screen does.
 */
internal suspend fun contactsFactory(app: Application, preferences: AppPreferences, api: ApiService, db: AppDatabase,
    activeBook: String? = null): ContactsViewModelFactory {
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
    val phoneBooks = PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings)
    val chats = ChatRepository(app, preferences, prefs, api, db.getChatGroupDao(), db.getChatContactDao(), settings)
    startWorkManager(app, AppWorkerFactory(users, chats, phoneBooks, prefs, settings, preferences, api))
    if (activeBook != null) {
        val uuid = preferences.userUuid!!
        phoneBooks.fetchPhoneBooks2(uuid).first { it.status == ResourceStatus.SUCCESS && it.data.orEmpty().any { b -> b.uuid == activeBook } }
        phoneBooks.updatePhoneBookIsActive(uuid, activeBook, true)
    }
    return ContactsViewModelFactory(app, preferences, prefs, users, contacts, phoneBooks, chats,
        ShortCodesRepository(db.getShortCodeDao(), api, users), CallRepository(app, db.getCallHistoryDao(), api, prefs),
        presence, settings, DepartmentRepository(db.getDepartmentDao()))
}
