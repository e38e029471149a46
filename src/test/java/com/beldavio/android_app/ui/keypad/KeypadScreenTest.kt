/*
 * Opens the key pad screen of nav_main under Robolectric against a stub backend and a test
 * database, signed in as the test account's alice. HostActivity hands KeypadFragment the factory
 * built from the account's repositories through its injector. The test places the screen in a
 * NavHostFragment and waits until the view model sees the signed-in user. It then feeds a short
 * code back as a fragment result, clicks the call button through Compose semantics and reads the
 * CallService intent the click starts.
 */
package com.beldavio.android_app.ui.keypad

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.os.bundleOf
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.data.users2.UserRepositoryFlowProvider
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import ui.keypad.KeypadViewModel
import ui.keypad.KeypadViewModelFactory

/** The key pad as nav_main shows it, for alice signed in: a picked short code goes into the number, and the call button calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeypadScreenTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own backend and database,
     * released in stop.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    /** Stands for MainActivity: KeypadFragment gets its view model factory as AppComponentImpl's injector gives it. */
    class HostActivity : FragmentActivity(), HasAndroidInjector {
        // Lateinit: the test sets it after setup, and androidInjector reads it, so it has to be
        // set before any KeypadFragment is created.
        lateinit var factory: KeypadViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        // Only a KeypadFragment receives the factory; anything else the injector is given is left
        // untouched, since the safe cast yields null.
        override fun androidInjector() = AndroidInjector<Any> { (it as? KeypadFragment)?.viewModelFactory = factory }
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun pickedShortCodeIsCalled() {
        val account = TestAccount(app, backend, db)
        // Run on the account so that users, callRepository, preferencesRepository and api are its
        // members.
        val factory = account.run {
            KeypadViewModelFactory(app, UserRepositoryFlowProvider(users), callRepository, preferencesRepository, TelveFenRepository(api), users)
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // setup() takes the activity through create, start and resume; the factory is assigned
        // before the nav graph below creates the fragment.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { this.factory = factory }
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Overriding the start destination makes the key pad the first screen shown, whatever
        // start the graph declares.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_main).apply { setStartDestination(R.id.keypadFragment) }
        // Read from the activity's store with the same factory; used only to wait for the
        // signed-in user.
        val viewModel = ViewModelProvider(activity, factory)[KeypadViewModel::class.java]
        // Until the user has loaded, the screen has no account to call from.
        awaitMain { viewModel.activeUserState.user.value != null }

        // The short code picked on the short code screen comes back as the fragment result "shortCode".
        host.childFragmentManager.setFragmentResult("shortCode", bundleOf("shortCode" to "*82"))
        // Idling delivers the posted result and the recomposition before the click.
        shadowOf(Looper.getMainLooper()).idle()
        click(host) { it.getOrNull(SemanticsProperties.ContentDescription)?.contains("Call") == true }

        var started: android.content.Intent? = null
        awaitMain {
            // Drains the recorded started services in order until one targets CallService. Intents
            // for other services are consumed and dropped.
            started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CallService::class.java.name }
            started != null
        }
        assertEquals("*82", started!!.getStringExtra(CallService.EXTRA_HANDLE))
        assertEquals(account.alice, started!!.getStringExtra(CallService.EXTRA_USER_UUID))
    }

    /** Clicks the first clickable node of the shown Compose screen that [matches]. */
    private fun click(host: NavHostFragment, matches: (SemanticsConfiguration) -> Boolean) {
        // The navigation's primary fragment is the key pad; the first child of its root view is
        // taken as the Compose root.
        val root = (host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // Merged semantics lift child content descriptions onto the clickable node. first throws
        // if no clickable node matches.
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { matches(it.config) && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
