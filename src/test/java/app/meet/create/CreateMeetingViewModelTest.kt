/*
 * Builds CreateMeetingViewModel with real repositories, over a test database holding two contacts
 * for u1. No server is started; the contacts come from rows inserted directly. The test sets a
 * search text, then waits on the main looper until the UI state holds the filtered contacts. Both
 * the filtered list and the kept search text are then checked.
 */
package app.meet.create

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.chat2.JsonCodec
import app.contacts.ApiContactsFlowUseCaseImpl
import app.contacts.ContactEntity
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import app.injection.YaypiServiceProvider
import app.meet.RoomsRepository
import app.meet.RoomsRepositoryFactory
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import com.google.firebase.FirebaseApp
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/**
 * The new meeting screen's view model offers the signed-in user's stored contacts whose name or number
 * matches the search text as members, with their number as the extension.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateMeetingViewModelTest {
    private val db: AppDatabase = TestDatabase.open("u1")

    @After
    fun stop() = TestDatabase.close(db)

    /**
     * Every contact belongs to u1. The number argument is what the screen later shows as the
     * extension, as text: 211 becomes "211".
     */
    private fun contact(uuid: String, name: String, number: Int) = ContactEntity(0, "u1", uuid, name, "sip-$uuid", number,
        null, true, false, false, false, Instant.EPOCH, false)

    @Test
    fun contactsMatchingTheSearchAreOfferedAsMembers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        val preferences = AppPreferences(app)
        // A plain client with no interceptor, enough to build the service without sending anything
        // in this test.
        val api = YaypiServiceProvider({ app }, { OkHttpClient() }, { preferences }, { JsonCodec.gson }).get() as ApiService
        val user = UserAccount(0, "u1", "pbx.example.com", "u1", "secret", "201", false, false, false, false, false, Instant.EPOCH)
        val userFlow = object : UserFlowProvider {
            override fun invoke(): Flow<UserAccount?> = flowOf(user)
        }
        // The settings repository gets its own DataStore file, named "settings".
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") }))
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        // runBlocking here because the test method itself is not a coroutine.
        runBlocking { db.getContactDao().insertAll(listOf(contact("c1", "Alice", 211), contact("c2", "Bob", 212))) }
        val rooms = RoomsRepositoryFactory(Provider { userFlow }, Provider { api }, Provider { db.getMeetingRoomDao() }).get() as RoomsRepository
        val viewModel = CreateMeetingViewModel(app, userFlow, rooms, ApiContactsFlowUseCaseImpl(userFlow, contacts))

        // Collecting keeps uiState's upstream running while the search is set; the collector is
        // cancelled once the expected state has been seen.
        val collector = viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        viewModel.setSearchValue(TextFieldValue("ali"))
        // awaitMain runs the main looper until the condition holds. "ali" must match "Alice"
        // despite the capital letter and must not match "Bob", so only c1 is expected.
        awaitMain { viewModel.uiState.value.let { it.searchValue.text == "ali" && it.filteredContacts.isNotEmpty() } }
        collector.cancel()

        // The extension is the contact's number as text, so Alice's 211 comes back as "211".
        assertEquals(listOf(Triple("c1", "Alice", "211")), viewModel.uiState.value.filteredContacts.map { Triple(it.uuid, it.name, it.extension) })
        assertEquals("ali", viewModel.uiState.value.searchValue.text)
    }
}
