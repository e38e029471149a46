/*
 * Robolectric tests of e-mail sign-in. The fields form a chain: the backend and the preferences
 * feed the api, and the api together with the user DAO feeds ActivationRepository. Each test calls
 * fetchContacts and then checks the returned Result against what was left in the preferences and
 * in the database. stop() shuts the server and closes the database after every test.
 */
package activation.coroutines

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.data.hunt_groups.GlobalSettingRepository
import app.data.hunt_groups.SettingEntry
import app.data.users2.UserRepository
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
import retrofit2.HttpException
import stubs.backend.BackendServer

/**
 * Signing in with e-mail and password (ActivationRepository) against the replacement server: a
 * single user signs the device in at once and is stored; UserRepository.loadData then refreshes the
 * user's row and global settings. A wrong password is refused with the server's 403.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test, so every test starts its own server and opens its
     * own database.
     */
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    /**
     * A device token is stored before the api below is built from these preferences.
     */
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)
    private val activation = ActivationRepository(app, preferences, api, db.getUserDao())

    /**
     * Init blocks run after the field initializers above, so the default FirebaseApp exists before
     * any test body runs.
     */
    init {
        FirebaseApp.initializeApp(app)
    }

    /**
     * This runs after each test, whether it passed or failed, so no server or database carries
     * over to the next test.
     */
    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun emailLoginSignsInTheOnlyUserAndLoadsItsData() = runBlocking {
        // getOrThrow rethrows a failed sign-in, which fails the test. The first value of the pair
        // says whether the device signed in, and the second lists the stored users.
        val (signedIn, users) = activation.fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()

        // The uuid is asked of the server by e-mail, so the assertions follow whatever uuid the
        // server assigned.
        val alice = backend.userUuid("alice@acme.test")
        assertTrue(signedIn)
        assertEquals(listOf(alice), users.map { it.uuid })
        // The signed-in user's uuid is now stored as the device's user.
        assertEquals(alice, preferences.getUserUuid())
        assertEquals("101", db.getUserDao().findUserById(alice)!!.extension)

        // The settings repository shares the api and the database, with its own DataStore file
        // named "settings".
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") }))
        // The setting is added and then deleted locally, so the check after loadData can pass only
        // if loadData writes it back.
        settings.addSetting(alice, SettingEntry(0, 3, "bob-uuid", null, alice))
        db.getGlobalSettingDao().deleteSettings(alice)
        val users2 = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        users2.loadData(api, preferences, alice)

        // After loadData the local table again holds exactly the one setting, pointing at
        // bob-uuid.
        assertEquals(listOf("bob-uuid"), db.getGlobalSettingDao().loadSettings(alice).map { it.dataUuid })
        assertEquals(alice, users2.getLocalUser()!!.uuid)
    }

    @Test
    fun wrongPasswordIsRefused() = runBlocking {
        // exceptionOrNull is null if sign-in succeeded, and the cast below then throws and fails
        // the test.
        val failure = activation.fetchContacts(EmailPasswordRequest("alice@acme.test", "wrong")).exceptionOrNull()

        assertEquals(403, (failure as HttpException).code())
        // After the refusal the device stays signed out, with no user uuid stored.
        assertFalse(preferences.isLoggedIn())
        assertNull(preferences.getUserUuid())
    }
}
