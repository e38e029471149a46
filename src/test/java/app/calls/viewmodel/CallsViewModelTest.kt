package app.calls.viewmodel

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.calls.CallRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The calls screen's view model after signing in against the replacement server: parking a call asks
 * for the tenant's first free slot, whose short code the call is transferred to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallsViewModelTest {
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
    fun parkingGetsTheFirstFreeSlot() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val viewModel = CallsViewModel(CallRepository(app, db.getCallHistoryDao(), api, prefs), TelveFenRepository(api), users)

        val slot = viewModel.getAvailableParkingSlot(backend.userUuid("alice@acme.test")).getOrThrow()!!
        assertEquals(1, slot.slotNumber)
        assertEquals("*801", slot.shortCode)
    }
}
