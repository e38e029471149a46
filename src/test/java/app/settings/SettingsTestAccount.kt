package app.settings

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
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
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestBackend
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** alice signed in on this device (token device-token-1) against [backend], and the settings screens' view model factory. */
class SettingsTestAccount(app: Application, backend: BackendServer, db: AppDatabase) {
    val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    val factory: SettingsViewModelFactory
    val preferencesRepository: PreferencesRepository

    init {
        FirebaseApp.initializeApp(app)
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val api = TestBackend.api(app, preferences, backend)
        runBlocking {
            ActivationRepository(app, preferences, api, db.getUserDao())
                .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        }
        preferencesRepository = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings-test") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), preferencesRepository)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        factory = SettingsViewModelFactory(app, users, preferencesRepository,
            ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao()),
            PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings), object : UserFlowProvider {
                override fun invoke() = flowOf<UserAccount?>(null)
            }, preferences, Gson(), settings)
    }

    companion object {
        /** Runs the main looper (the view models' scope) until [done], for at most ten seconds. */
        fun awaitMain(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
