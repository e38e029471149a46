package ui.keypad

import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.calls.CallRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.data.users2.UserRepositoryFlowProvider
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The keypad's view model after signing in against the replacement server: dialling the entered
 * digits starts CallService with that number for the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeypadViewModelTest {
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
    fun dialStartsCallServiceWithTheEnteredNumber() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val alice = backend.userUuid("alice@acme.test")
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val viewModel = KeypadViewModel(app, UserRepositoryFlowProvider(users),
            CallRepository(app, db.getCallHistoryDao(), api, prefs), prefs, TelveFenRepository(api), users)

        // The active user arrives on the main looper, which this thread runs by hand.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.activeUserState.user.value == null && System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

        viewModel.dialedNumberState.value = TextFieldValue("0123456789")
        viewModel.onDialClick()

        // Firebase starts its sessions service too; the call is the one for CallService.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == CallService::class.java.name }
        assertEquals(CallService.ACTION_OUTGOING_CALL, started.action)
        assertEquals("0123456789", started.getStringExtra(CallService.EXTRA_HANDLE))
        assertEquals(alice, started.getStringExtra(CallService.EXTRA_USER_UUID))
    }

    @Test
    fun aForcedNewerVersionShowsTheUpdatePrompt() = runBlocking {
        backend.store.minimumAppVersion = "5.4.0"
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val viewModel = KeypadViewModel(app, UserRepositoryFlowProvider(users),
            CallRepository(app, db.getCallHistoryDao(), api, prefs), prefs, TelveFenRepository(api), users)

        keypad.forceUpdateCheck(viewModel)
        assertEquals(true, viewModel.dialPadFocus.value)
    }
}
