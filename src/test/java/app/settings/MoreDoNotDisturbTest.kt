package app.settings

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import activation.coroutines.ActivationRepository
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import app.data.users2.UserRepository
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import stubs.backend.BackendServer

/**
 * The do-not-disturb switch of the more tab: MoreViewModel, built by SettingsViewModelFactory,
 * stores the local flag and turns the account's global do-not-disturb off on the replacement
 * server (local and global DND exclude each other).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreDoNotDisturbTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)

    init {
        FirebaseApp.initializeApp(app)
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun turningDoNotDisturbOnStoresItAndClearsTheGlobalDndOnTheServer() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val alice = backend.userUuid("alice@acme.test")
        val serverUser = synchronized(backend.store.lock) { backend.store.userByUuid(alice)!! }
        synchronized(backend.store.lock) { serverUser.globalDnd = true }

        val preferencesRepository = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("more-dnd") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), preferencesRepository)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val activeUser = object : UserFlowProvider {
            override fun invoke(): Flow<UserAccount?> = flowOf(null)
        }
        val factory = SettingsViewModelFactory(app, users, preferencesRepository,
            ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao()),
            PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings), activeUser, preferences, Gson(), settings)
        val viewModel = factory.create(MoreViewModel::class.java)

        viewModel.onDoNotDisturbChange(true, alice)
        val deadline = System.currentTimeMillis() + 10_000
        fun serverDnd() = synchronized(backend.store.lock) { serverUser.globalDnd }
        while (serverDnd() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertFalse(serverDnd())
        assertTrue(preferencesRepository.dndPreferencesFlow().first().doNotDisturb)
    }
}
