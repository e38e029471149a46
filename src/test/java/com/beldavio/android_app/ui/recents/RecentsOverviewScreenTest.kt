package com.beldavio.android_app.ui.recents

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.calls.CallApiHolder
import app.calls.CallHistory
import app.recents.ParkingFragment
import app.recents.RecentsFragment
import app.recents.RecentsViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun confirmedDeleteClearsTheCallHistory() {
        val account = TestAccount(app, backend, db)
        val alice = account.alice
        val calls = db.getCallHistoryDao()
        runBlocking(Dispatchers.IO) { calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1)) }
        fun count() = runBlocking(Dispatchers.IO) { calls.observeCalls(alice).first().size }
        val factory = account.run { RecentsViewModelFactory(users, CallApiHolder(api), callRepository, presence, phoneBooks) }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { this.factory = factory }
        val fragment = RecentsOverviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_call_search))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        awaitMain { count() == 0 }
        assertEquals(0, count())
    }
}
