package app.contacts2

import com.beldavio.android_app.data.awaitMain
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.prefs.AppPreferences
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.ui.contacts.ContactViewFragment
import com.beldavio.android_app.ui.contacts.DepartmentsFragment
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.resource.ResourceStatus
import kotlinx.coroutines.flow.first
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.beldavio.android_app.data.printUncaughtExceptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The contact screen (ContactViewFragment in nav_main, opened with the contact list's arguments) shows
 * a colleague of the signed-in user, and its star makes the colleague a favourite on the server (a
 * global setting of item type 3 naming the colleague). The department screen shows a department of
 * the server's objects, and the hunt group screen a hunt group with its number, each with its member rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class ContactScreenCase {
    internal val app = ApplicationProvider.getApplicationContext<Application>()
    internal val backend = BackendServer().start(0)
    internal val db = TestDatabase.open()
    internal val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    internal val api = TestBackend.api(app, preferences, backend)

    init {
        printUncaughtExceptions()
        FirebaseApp.initializeApp(app)
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

}

/** Each screen runs in a JVM of its own (a class each), as the suite forks one per class. */
class ContactViewTest : ContactScreenCase() {
    @Test
    fun theContactScreenStarsTheContactOnTheServer() {
        val factory = runBlocking { contactsFactory(app, preferences, api, db) }
        val bob = backend.store.users.values.first { it.displayName == "Bob Baker" }
        val alice = backend.store.users.values.first { it.displayName == "Alice Archer" }
        val host = showNavMain(R.id.contactViewFragment, ContactViewFragment.createArgs(bob.uuid, "", "", ""), factory)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        awaitMain { composeNodes(view).any { "Bob Baker" in nodeTexts(it) } }
        // The top bar's buttons come after the body's: back, favourite.
        composeNodes(view).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

        val starred = { alice.globalSettings.any { it.get("item_type").asInt == 3 && it.get("data_uuid").asString.equals(bob.uuid, true) } }
        awaitMain(starred)
        assertTrue(alice.globalSettings.toString(), starred())
    }

}

class DepartmentScreenTest : ContactScreenCase() {
    @Test
    fun theDepartmentScreenShowsTheServersDepartment() {
        val factory = runBlocking { contactsFactory(app, preferences, api, db) }
        fetchObjects()
        val host = showNavMain(R.id.departmentsFragment, DepartmentsFragment.createArguments(id("department", "support")), factory)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val shown = { composeNodes(view).flatMap { nodeTexts(it) } }
        awaitMain { shown().containsAll(listOf("Support", "Customer support", "Bob Baker", "Carol Clark")) }
        assertTrue(shown().toString(), shown().containsAll(listOf("Support", "Customer support", "Bob Baker", "Carol Clark")))
    }

}

class HuntGroupScreenTest : ContactScreenCase() {
    @Test
    fun theHuntGroupScreenShowsTheServersHuntGroup() {
        val factory = runBlocking { contactsFactory(app, preferences, api, db) }
        fetchObjects()
        val host = showNavMain(R.id.hunt_groups_destination, bundleOf("com.beldavio.extra.HUNT_GROUP_ID" to id("huntgroup", "sales")), factory)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val shown = { composeNodes(view).flatMap { nodeTexts(it) } }
        awaitMain { shown().containsAll(listOf("Sales", "600", "Alice Archer", "Bob Baker")) }
        assertTrue(shown().toString(), shown().containsAll(listOf("Sales", "600", "Alice Archer", "Bob Baker")))
    }

}

/** The signed-in user's objects (departments, hunt groups, ...) from the server into the database. */
private fun ContactScreenCase.fetchObjects() {
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(), db.getGaldeRiaDao(),
            db.getPhoneBookDao(), db.getChatGroupDao(), PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("objects") }))
        runBlocking {
            UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(), db.getMailboxMenuDao(),
                db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao()).fetchObjects(preferences.userUuid!!)
                .first { it.status != ResourceStatus.LOADING }
        }
    }
