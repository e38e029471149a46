package com.beldavio.android_app.ui.recents

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.bifrost.MessageFlowSource
import app.bifrost.PresenceWebsocketService
import app.calls.CallApiHolder
import app.calls.CallHistory
import app.calls.CallRepository
import app.chat2.JsonCodec
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.injection.ChatServiceProvider
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.recents.ParkingFragment
import app.recents.RecentsFragment
import app.recents.RecentsViewModelFactory
import app.request.EmailPasswordRequest
import app.settings.SettingsTestAccount
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** The recents screen for alice signed in: its delete action, once confirmed, clears her call history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentsOverviewScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")
    private val uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()

    /** Stands for MainActivity: the recents fragments get the view model factory as AppComponentImpl's injectors give it. */
    class HostActivity : AppCompatActivity(), HasAndroidInjector {
        lateinit var factory: RecentsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { fragment ->
            fragment as RecentsOverviewFragment
            fragment.viewModelFactory = factory
            // The tabs are injected through their parent, as AppComponentImpl's members injector sets it up.
            fragment.androidInjector = DispatchingAndroidInjector_Factory.newInstance(mapOf(
                RecentsFragment::class.java to Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { (it as RecentsFragment).viewModelFactory = factory } } },
                ParkingFragment::class.java to Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { (it as ParkingFragment).viewModelFactory = factory } } }),
                emptyMap())
        }
    }

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun confirmedDeleteClearsTheCallHistory() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}: $e") }
        FirebaseApp.initializeApp(app)
        val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
        val api = TestBackend.api(app, preferences, backend)
        runBlocking {
            ActivationRepository(app, preferences, api, db.getUserDao())
                .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        }
        val alice = backend.userUuid("alice@acme.test")
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        @Suppress("UNCHECKED_CAST")
        val socket = ChatServiceProvider(InstanceFactory.create(app) as InstanceFactory<Application>, Provider { OkHttpClient() },
            Provider<com.tinder.scarlet.Lifecycle> { LifecycleRegistry() }, Provider { JsonCodec.gson }).get() as MessageFlowSource
        val calls = db.getCallHistoryDao()
        runBlocking(Dispatchers.IO) { calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1)) }
        fun count() = runBlocking(Dispatchers.IO) { calls.observeCalls(alice).first().size }
        val factory = RecentsViewModelFactory(users, CallApiHolder(api), CallRepository(app, calls, api, prefs),
            PresenceWebsocketService(socket, app, users, prefs, preferences, JsonCodec.gson, contacts),
            PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings))

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { this.factory = factory }
        val fragment = RecentsOverviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_call_search))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        SettingsTestAccount.awaitMain { count() == 0 }
        assertEquals(0, count())
    }
}
