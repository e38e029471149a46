package app.recents

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.bifrost.MessageFlowSource
import app.bifrost.PresenceWebsocketService
import app.calls.CallApiHolder
import app.chat2.JsonCodec
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users.ShortCodesRepository
import app.data.users2.UserProfile
import app.data.users2.UserRepository
import app.injection.ChatServiceProvider
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import app.resource.ResourceStatus
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.internal.InstanceFactory
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The parking screen's view model after signing in against the replacement server: the slot ids that the
 * tenant's parking short codes name are fetched, and each slot the presence reports comes through with
 * its short code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingViewModelTest {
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
    fun listsTheTenantsParkingSlotsWithTheirShortCodes() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        // The presence socket stays closed (its lifecycle never starts); the statuses are set below as
        // its notify_user_status handler publishes them.
        @Suppress("UNCHECKED_CAST")
        val socket = ChatServiceProvider(
            InstanceFactory.create(app) as InstanceFactory<Application>,
            Provider { OkHttpClient() },
            Provider<Lifecycle> { LifecycleRegistry() },
            Provider { JsonCodec.gson },
        ).get() as MessageFlowSource
        val presence = PresenceWebsocketService(socket, app, users, prefs, preferences, JsonCodec.gson, contacts)
        // The slot ids come from the tenant's short codes with the parking feature.
        ShortCodesRepository(db.getShortCodeDao(), api, users).getUserShortCodesFlow(backend.userUuid("alice@acme.test"))
            .first { it.status != ResourceStatus.LOADING }

        val viewModel = ParkingViewModel(CallApiHolder(api), users, presence)
        presence.presenceManager.mutableStatuses.value =
            listOf("1@parking", "2@parking", "3@parking").associateWith { UserProfile(it, "open") }

        // AppPreferences shares the slot ids on the main looper, which this thread runs by hand.
        val listed = async(Dispatchers.IO) { withTimeout(10_000) { viewModel.parkingSlots.first { it.isNotEmpty() } } }
        while (!listed.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals(listOf("*801", "*802", "*803"), listed.await().map { it.shortCode })
        assertEquals(setOf("1@parking", "2@parking", "3@parking"), presence.presenceManager.getWatchedUsers())
    }
}
