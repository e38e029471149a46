package com.beldavio.android_app.ui.call

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.bifrost.MessageFlowSource
import app.bifrost.PresenceWebsocketService
import app.calls.CallRepository
import app.calls.viewmodel.CallsViewModelFactory
import app.chat2.JsonCodec
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.injection.ChatServiceProvider
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.InstanceFactory
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The new call screen after signing in against the replacement server: typed digits list the
 * directory numbers holding them; a long press on 0 turns the 0 just typed into +, and the call
 * button calls the number entered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewCallFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)

    /** Stands for NewCallActivity: the fragment gets the factory as NewCallFragmentMembersInjector gives it. */
    class HostActivity : FragmentActivity(), HasAndroidInjector {
        lateinit var factory: CallsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { (it as NewCallFragment).viewModelFactory = factory }
    }

    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** The new call screen for Alice, as NewCallActivity shows it. */
    private fun show(): Pair<HostActivity, NewCallFragment> {
        // Firebase Sessions cannot bind its service under Robolectric and fails on a background
        // thread once an activity runs; this handler logs it (Crashlytics' own would end the JVM).
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}: $e") }
        runBlocking {
            ActivationRepository(app, preferences, api, db.getUserDao())
                .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        }
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        @Suppress("UNCHECKED_CAST")
        val socket = ChatServiceProvider(
            InstanceFactory.create(app) as InstanceFactory<Application>,
            Provider { OkHttpClient() },
            Provider<Lifecycle> { LifecycleRegistry() },
            Provider { JsonCodec.gson },
        ).get() as MessageFlowSource
        val presence = PresenceWebsocketService(socket, app, users, prefs, preferences, JsonCodec.gson, contacts)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.factory = CallsViewModelFactory(app, CallRepository(app, db.getCallHistoryDao(), api, prefs), contacts, presence,
            TelveFenRepository(api), users)
        val fragment = NewCallFragment().apply { arguments = bundleOf("user" to backend.userUuid("alice@acme.test")) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    @Test
    fun typedDigitsListTheDirectoryNumbersHoldingThem() {
        val (_, fragment) = show()
        listOf("1", "0", "2").forEach { NewCallDigitHandler(fragment)(it) }
        val numbers = fragment.binding.numberSearchList.adapter as PhoneNumberAdapter
        for (i in 0 until 200) {
            if (numbers.phoneNumbers.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(listOf("102" to "Bob Baker"), numbers.phoneNumbers.map { it.number to it.contactName })
    }

    @Test
    fun aLongPressedZeroDialsPlusAndTheCallButtonCallsTheNumber() {
        val (activity, fragment) = show()
        listOf("0", "+", "4", "4", "2", "0").forEach { key -> if (key == "+") NewCallPlusHandler(fragment)() else NewCallDigitHandler(fragment)(key) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+4420", fragment.binding.numberDisplay.text.toString())

        fragment.binding.callFab.performClick()
        val call = generateSequence { shadowOf(activity).nextStartedService }.first { it.action == CallService.ACTION_OUTGOING_CALL }
        assertEquals("+4420", call.getStringExtra(CallService.EXTRA_HANDLE))
    }
}
