/*
 * Builds CallSettingsViewModel on real repositories over a test database and a DataStore file in
 * the app's files directory. It flips three settings through the view model and reads them back
 * from PreferencesRepository.callPreferencesFlow. The Retrofit API points at localhost only to
 * satisfy the repositories' constructors. The DataStore runs on its own scope, which stop()
 * cancels before closing the database.
 */
package app.callerid

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.prefs.TransferType
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The call settings screen's switches, as its view model writes them: each job stores its value in
 * the preferences DataStore, and the call preferences the screen reads give it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallSettingsViewModelTest {
    /**
     * SupervisorJob keeps one failing DataStore job from cancelling the whole scope; cancelling
     * the scope in stop() ends the DataStore that runs on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Null until the test opens it, so stop() closes a database only when there is one.
     */
    private var db: AppDatabase? = null

    @After
    fun stop() {
        scope.cancel()
        db?.let(TestDatabase::close)
    }

    @Test
    fun callSettingsJobsPersistTheirPreferences() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        // Opened under the same user uuid that preferences is given next.
        val database = TestDatabase.open("user-1").also { db = it }
        val preferences = AppPreferences(app)
        preferences.setUserUuid("user-1")
        // The DataStore gets its own file under the test application's filesDir and runs its
        // writes on the scope above.
        val dataStore = PreferenceDataStoreFactory.create(scope = scope) {
            File(app.filesDir, "datastore/call_settings_test.preferences_pb")
        }
        val preferencesRepository = PreferencesRepository(dataStore)
        // No request reaches the server here; the API only completes the repositories.
        val api = Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val globalSettingRepository = GlobalSettingRepository(api, database.getGlobalSettingDao(),
            database.getContactDao(), database.getTenantDao(), database.getGaldeRiaDao(),
            database.getPhoneBookDao(), database.getChatMessageDao(), preferencesRepository)
        val userRepository = UserRepository(app, preferences, api, database.getUserDao(),
            database.getCallerIdDao(), database.getSoundDao(), database.getMailboxMenuDao(),
            database.getGaldeRiaDao(), database.getContactDao(), globalSettingRepository,
            database.getDepartmentDao())
        val viewModel = CallSettingsViewModel(preferencesRepository, userRepository, globalSettingRepository)

        // Checks the starting value, so the later true can only come from the view model's write.
        assertFalse(preferencesRepository.callPreferencesFlow().first().logCalls)
        viewModel.updateLogCalls(true)
        viewModel.updateDialpadMuted(true)
        // The transfer type is passed as its enum ordinal.
        viewModel.updateLongPressTransferAction(TransferType.ATTENDED.ordinal)

        // A fresh first() read, so the values come from what the DataStore holds after the three
        // updates.
        val stored = preferencesRepository.callPreferencesFlow().first()
        assertTrue(stored.logCalls)
        assertTrue(stored.dialPadMuted)
        // A switch the test never touched stays false.
        assertFalse(stored.callWaitingBeep)
        // Unset, the long press transfers unattended.
        assertEquals(TransferType.ATTENDED, stored.transferSettings.longPressType)
    }
}
