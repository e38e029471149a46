package app.recents

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.calls.CallHistory
import app.calls.CallRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The call history screen's view model after signing in against the replacement server: it lists the
 * signed-in user's stored calls, newest first, and not another account's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallHistoryViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)

    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun listsTheSignedInUsersCallsNewestFirst() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val alice = backend.userUuid("alice@acme.test")
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val calls = db.getCallHistoryDao()
        withContext(Dispatchers.IO) {
            calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1))
            calls.insert(CallHistory("c2", alice, "103", null, null, 2_000L, 0, 2))
            calls.insert(CallHistory("c3", "other-uuid", "104", null, null, 3_000L, 5, 1))
        }

        val viewModel = CallHistoryViewModel(CallRepository(app, calls, api, prefs), users)

        // AppPreferences shares the user uuid on the main looper, which this thread runs by hand.
        val listed = async(Dispatchers.IO) { withTimeout(10_000) { viewModel.calls.first() } }
        while (!listed.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals(listOf("c2", "c1"), listed.await().map { it.uuid })
    }

    @Test
    fun deletingTheHistoryRemovesOnlyTheSignedInUsersCalls() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val alice = backend.userUuid("alice@acme.test")
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val calls = db.getCallHistoryDao()
        withContext(Dispatchers.IO) {
            calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1))
            calls.insert(CallHistory("c3", "other-uuid", "104", null, null, 3_000L, 5, 1))
        }

        DeleteHistoryJob(CallHistoryViewModel(CallRepository(app, calls, api, prefs), users)).run(this)

        assertEquals(emptyList<String>(), calls.observeCalls(alice).first().map { it.uuid })
        assertEquals(listOf("c3"), calls.observeCalls("other-uuid").first().map { it.uuid })
    }
}
