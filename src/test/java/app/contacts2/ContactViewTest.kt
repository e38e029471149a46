package app.contacts2

import com.beldavio.android_app.data.awaitMain
import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.beldavio.android_app.calls.CallService
import org.junit.Assert.assertEquals
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.showNavHost
import com.beldavio.android_app.ui.recents.RecentsOverviewFragment
import com.beldavio.android_app.ui.recents.RecentsOverviewScreenTest
import app.calls.CallApiHolder
import app.calls.CallHistory
import app.recents.RecentsViewModelFactory
import kotlinx.coroutines.Dispatchers
import com.beldavio.android_app.ui.contacts.ContactViewFragment
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.beldavio.android_app.data.printUncaughtExceptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The contact screen (ContactViewFragment in nav_main, opened with the contact list's arguments) shows
 * a colleague of the signed-in user, and its star makes the colleague a favourite on the server (a
 * global setting of item type 3 naming the colleague); a device contact's screen calls its number. A colleague's
 * screen lists the departments of the server's objects that it is in, and the contact list the hunt groups; they
 * open the department screen and the hunt group screen, each with its member rows. A recents row's View contact opens its
 * contact's screen (a directory, phone-book or device contact's, else the number's card).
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

class DeviceContactScreenTest : ContactScreenCase() {
    /**
     * A contact of the device's phone book (the contacts provider, with the permissions granted) is listed with the
     * contacts; its row opens its screen, which shows its numbers and whose call button calls its main one through
     * CallService; a tapped number row calls that number at once (no presence: no busy dialog).
     */
    @Test
    fun aDeviceContactsNumberIsCalledFromItsScreen() {
        Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)
        val factory = runBlocking { contactsFactory(app, preferences, api, db) }
        val host = showNavMain(R.id.contactsOverviewFragment, null, factory)
        searchContacts(host, "Hana")
        awaitMain { "Hana Hill" in listedContacts(host) }
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ContactViewFragment2>()
            .filter { it.isResumed }.flatMap { composeNodes(it.requireView(), merged = true) }.first { "Hana Hill" in nodeTexts(it) }
            .config[SemanticsActions.OnClick].action!!()
        val screen = { composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true) }
        awaitMain { host.navController.currentDestination!!.id == R.id.contactViewFragment && screen().any { "+447700900123" in nodeTexts(it) } }
        screen().first { "Call" in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()

        val call = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CallService::class.java.name }
        assertEquals("+447700900123", call.getStringExtra(CallService.EXTRA_HANDLE))
        screen().first { "+442079460456" in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
        val tapped = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CallService::class.java.name }
        assertEquals("+442079460456", tapped.getStringExtra(CallService.EXTRA_HANDLE))
    }
}

/**
 * The device's contacts provider: one contact, Hana Hill (id 7), with her mobile number, the main one, and her work number
 * (normalised and as entered).
 */
class DeviceContactsProvider : ContentProvider() {
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val rows = if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) {
            if (selectionArgs?.singleOrNull() != "7") return MatrixCursor(projection)
            listOf(Triple("07700 900123", "+447700900123", Phone.TYPE_MOBILE), Triple("020 7946 0456", "+442079460456", Phone.TYPE_WORK))
                .map { (number, normalised, type) -> mapOf(Phone.NUMBER to number, Phone.NORMALIZED_NUMBER to normalised, Phone.TYPE to type,
                    Phone.DISPLAY_NAME to "Hana Hill", Phone.IS_SUPER_PRIMARY to if (type == Phone.TYPE_MOBILE) 1 else 0) }
        } else listOf(mapOf(ContactsContract.Contacts._ID to "7", ContactsContract.Contacts.DISPLAY_NAME_PRIMARY to "Hana Hill",
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI to null, ContactsContract.Contacts.STARRED to 0))
        return MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

class DepartmentScreenTest : ContactScreenCase() {
    /** Bob's screen lists his department ("Support", loaded with the contacts at the start); it opens the department screen. */
    @Test
    fun bobsScreenListsHisDepartmentWhichOpensItsScreen() {
        val factory = runBlocking { contactsFactory(app, preferences, api, db) }
        loadContactsForMain()
        val bob = backend.store.users.values.first { it.displayName == "Bob Baker" }
        val host = showNavMain(R.id.contactViewFragment, ContactViewFragment.createArgs(bob.uuid, "", "", ""), factory)
        val shown = { composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true) }
        awaitMain { shown().any { "Support" in nodeTexts(it) } }
        shown().first { "Support" in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
        val texts = { shown().flatMap { nodeTexts(it) } }
        awaitMain { host.navController.currentDestination!!.id == R.id.departmentsFragment &&
            texts().containsAll(listOf("Support", "Customer support", "Bob Baker", "Carol Clark")) }
        assertEquals(R.id.departmentsFragment, host.navController.currentDestination!!.id)
        assertTrue(texts().toString(), texts().containsAll(listOf("Support", "Customer support", "Bob Baker", "Carol Clark")))
    }

}

class HuntGroupScreenTest : ContactScreenCase() {
    /** The hunt group "Sales" (loaded with the contacts at the start) is in the contact list; its row opens its screen. */
    @Test
    fun theContactListsHuntGroupOpensItsScreen() {
        val factory = runBlocking { contactsFactory(app, preferences, api, db) }
        loadContactsForMain()
        val host = showNavMain(R.id.contactsOverviewFragment, null, factory)
        searchContacts(host, "Sales")
        awaitMain { "Sales" in listedContacts(host) }
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ContactViewFragment2>()
            .filter { it.isResumed }.flatMap { composeNodes(it.requireView(), merged = true) }.first { "Sales" in nodeTexts(it) }
            .config[SemanticsActions.OnClick].action!!()
        val shown = { composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).flatMap { nodeTexts(it) } }
        awaitMain { host.navController.currentDestination!!.id == R.id.hunt_groups_destination &&
            shown().containsAll(listOf("Sales", "600", "Bob Baker")) }
        assertEquals(R.id.hunt_groups_destination, host.navController.currentDestination!!.id)
        assertTrue(shown().toString(), shown().containsAll(listOf("Sales", "600", "Bob Baker")))
    }

}

class RecentsViewContactTest : ContactScreenCase() {
    /**
     * A recents row's long press starts the action mode, whose View contact opens the row's contact: Bob Baker for 102, the
     * switched-on phone book's Erin Evans and the device contact Hana Hill for their numbers; a number that no contact has
     * opens its card, whose number row calls it.
     */
    @Test
    fun viewContactOpensTheSelectedRowsContact() {
        Robolectric.setupContentProvider(DeviceContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)
        val account = TestAccount(app, backend, db)
        val rows = listOf("102" to "Bob Baker", "+442079460201" to "Erin Evans", "+447700900123" to "Hana Hill", "+441632960999" to "+441632960999")
        runBlocking(Dispatchers.IO) { rows.forEachIndexed { i, (number, _) -> db.getCallHistoryDao().insert(CallHistory("c$i", account.alice, number, null, null, 1_000L + i, 30, 1)) } }
        val activity = Robolectric.buildActivity(RecentsOverviewScreenTest.HostActivity::class.java).setup().get()
        activity.factory = account.run { RecentsViewModelFactory(users, CallApiHolder(api), callRepository, presence, phoneBooks) }
        activity.contacts = runBlocking { contactsFactory(app, preferences, api, db, id("phonebook", "acme")) }
        val host = showNavHost(activity, R.navigation.nav_main, R.id.recentsOverviewFragment)
        val recents = host.childFragmentManager.primaryNavigationFragment as RecentsOverviewFragment
        val shown = { host.childFragmentManager.primaryNavigationFragment!!.view?.let { composeNodes(it).flatMap(::nodeTexts) }.orEmpty() }
        for ((number, name) in rows) {
            val row = { recents.childFragmentManager.findFragmentByTag("f0")?.view?.let { composeNodes(it, merged = true) }.orEmpty().firstOrNull { number in nodeTexts(it) } }
            awaitMain { host.navController.currentDestination!!.id == R.id.recentsOverviewFragment && row() != null }
            row()!!.config[SemanticsActions.OnLongClick].action!!()
            awaitMain { recents.actionModeCallback?.activeMode != null }
            val mode = recents.actionModeCallback!!.activeMode!!
            recents.actionModeCallback!!.onActionItemClicked(mode, mode.menu.findItem(R.id.action_view_parent))

            awaitMain { host.navController.currentDestination!!.id == R.id.contactViewFragment && name in shown() }
            assertTrue(shown().toString(), name in shown())
            if (name != number) host.navController.popBackStack()
        }
        composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true)
            .first { "+441632960999" in nodeTexts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val call = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CallService::class.java.name }
        assertEquals("+441632960999", call.getStringExtra(CallService.EXTRA_HANDLE))
    }
}

/** What LaunchActivity loads for the signed-in user at the start: the contacts and, with them, the directory objects. */
private fun ContactScreenCase.loadContactsForMain() {
    val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(), db.getGaldeRiaDao(),
        db.getPhoneBookDao(), db.getChatGroupDao(), PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("objects") }))
    runBlocking {
        UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(), db.getMailboxMenuDao(),
            db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao()).loadContactsForMain(api)
    }
}
