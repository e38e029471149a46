/*
 * Drives the accounts navigation graph inside a Robolectric host activity against an in-process
 * backend, and checks through that backend's in-memory store that adding a second account reaches
 * it. The host activity gives each fragment its view model factory through its injector, so both
 * factories are assigned right after the activity is built and before any fragment exists. The
 * first test goes through the add dialog's e-mail form and waits until the new user is linked to
 * the device and the list is shown again. The second fills the company-code view model directly,
 * taps the Compose top bar's submit button through semantics, and reads the join request the
 * backend stored. Both tests run the main looper by hand, so navigation and posted work only
 * happen at those calls.
 */
package com.beldavio.android_app.ui.settings.accounts

import activation.coroutines.ActivationRepository
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.accounts.SecondaryCompanyCodeViewModel
import app.dialog.ListOptionsDialogFragment
import app.settings.SettingsTestAccount
import app.settings.SettingsViewModelFactory
import app.ui.activation.ActivationViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.showNavHost
import com.google.android.material.textfield.TextInputEditText
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/** Adding another account from the accounts list (nav_graph_accounts), signed in as alice, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecondaryAccountTest {
    /**
     * The test account supplies the backend, database, app and settings factory used below; stop
     * calls its close after each test.
     */
    private val account = SettingsTestAccount()
    private val backend = account.backend
    private val db = account.db

    /**
     * Both factories are lateinit, so a fragment injected before they are assigned would throw
     * UninitializedPropertyAccessException.
     */
    class HostActivity : FragmentActivity(), HasAndroidInjector {
        lateinit var settings: SettingsViewModelFactory
        lateinit var activation: ActivationViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that views inflated for the fragments
            // later take AppTheme's attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        /**
         * The accounts list gets the settings factory and both secondary sign-in screens the
         * activation one; any other fragment passes through untouched.
         */
        override fun androidInjector() = AndroidInjector<Any> { fragment ->
            when (fragment) {
                is AccountsViewFragment -> fragment.viewModelFactory = settings
                is SecondaryLoginFragment -> fragment.viewModelFactory = activation
                is SecondaryConnectCodeFragment -> fragment.viewModelFactory = activation
            }
        }
    }

    private val app = account.app
    /**
     * setup() creates and resumes the activity with no fragments, and the factories are assigned
     * in apply before showNavHost adds any. The activation repository's API client is pointed at
     * this test's backend and uses the test database's user DAO.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply {
        settings = account.factory
        activation = ActivationViewModelFactory(app, ActivationRepository(app, account.preferences,
            TestBackend.api(app, account.preferences, backend), db.getUserDao()))
    }
    private lateinit var host: NavHostFragment

    @After
    fun stop() = account.close()

    /** The accounts list, then the screen its [action] opens. */
    private fun open(action: Int): Fragment {
        // The accounts list is shown as the start destination, then the action moves on from it;
        // idle lets the navigation transaction run before the primary fragment is read, and !!
        // fails if there is none.
        host = showNavHost(activity, R.navigation.nav_graph_accounts, R.id.accountsFragment)
        host.navController.navigate(action)
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Runs the main looper, its clock moving on so that Compose draws frames, until [done], for at most 30 seconds. */
    private fun idle(done: () -> Boolean) {
        // The deadline is wall-clock time while each pass moves the looper's clock by 50 ms. done
        // is checked only after a pass, so at least one always runs, and a timeout returns
        // silently, leaving the assertions that follow to report it.
        val deadline = System.currentTimeMillis() + 30_000
        do shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) while (!done() && System.currentTimeMillis() < deadline)
    }

    /**
     * Read under the store's lock because the backend's server threads change the store; !! fails
     * the test if no device has this token.
     */
    private fun deviceUsers() = synchronized(backend.store.lock) { backend.store.deviceByToken("device-token-1")!!.users.toSet() }

    /** The accounts list's add dialog offers signing in with e-mail and password (a form in the window), which adds that user to the device. */
    @Test
    fun signingInAnotherCompanysUserAddsItToTheDevice() {
        host = showNavHost(activity, R.navigation.nav_graph_accounts, R.id.accountsFragment)
        val accounts = host.childFragmentManager.primaryNavigationFragment as AccountsViewFragment
        // The invite item opens the options dialog in the accounts fragment's child fragment
        // manager, tagged select_option; idle is needed before the dialog's view exists.
        accounts.onOptionsItemSelected(RoboMenuItem(R.id.invite))
        shadowOf(Looper.getMainLooper()).idle()
        val options = (accounts.childFragmentManager.findFragmentByTag("select_option") as ListOptionsDialogFragment).requireView()
            .findViewById<ViewGroup>(R.id.layout_options)!!
        (0 until options.childCount).map { options.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)!!.text.toString() == "Sign in with email and password" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click and idle, the nav host's primary fragment is expected to be the login
        // screen, so the cast fails otherwise.
        val view = (host.childFragmentManager.primaryNavigationFragment as SecondaryLoginFragment).requireView()
        // The form lies within the window, its button last.
        assertTrue(view.findViewById<android.view.View>(R.id.button)!!.bottom in 1..view.height)
        view.findViewById<TextInputEditText>(R.id.input_email)!!.setText("dave@globex.test")
        view.findViewById<TextInputEditText>(R.id.input_password)!!.setText("dave-pass")
        view.findViewById<android.view.View>(R.id.button)!!.performClick()

        // userUuid throws if the store holds no user with this e-mail in tenant GLBX77.
        val dave = backend.userUuid("dave@globex.test", "GLBX77")
        // Both conditions are waited on together and asserted again below, since idle gives no
        // error when time runs out.
        idle { dave in deviceUsers() && host.childFragmentManager.primaryNavigationFragment is AccountsViewFragment }
        assertTrue(dave in deviceUsers())
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AccountsViewFragment)
    }

    @Test
    fun companyCodeFormSendsAJoinRequestToThatCompany() {
        val screen = open(R.id.action_accountsView_to_accountLogin)
        // ViewModelProvider returns the instance stored in the activity's ViewModelStore for this
        // class, creating it with the activation factory if there is none; the typed values reach
        // the screen only if it uses that same activity-scoped instance.
        val viewModel = ViewModelProvider(activity, activity.activation)[SecondaryCompanyCodeViewModel::class.java]
        // What the screen's three fields hand on as they are typed in.
        viewModel.onCompanyCodeInput(TextFieldValue("GLBX77"))
        viewModel.onFirstInput("Alice Archer")
        viewModel.onSecondInput("alice@acme.test")
        // The fragment's root holds the ComposeView first, and that view's first child is the
        // Compose owner, read here as RootForTest for its semantics tree.
        val root = ((screen.requireView() as ViewGroup).getChildAt(0) as ComposeView).getChildAt(0) as RootForTest
        // The top bar's icon buttons: the back arrow, then the submit check mark.
        val buttons = { root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter {
            // Text fields also carry a click action, so nodes with editable text are excluded,
            // leaving the icon buttons.
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.EditableText) == null
        } }
        // The submit button is enabled once the Disabled property is gone, which may only happen
        // after later frames, so the looper is stepped until then.
        idle { buttons().size >= 2 && buttons()[1].config.getOrNull(SemanticsProperties.Disabled) == null }
        // The click action is invoked directly rather than by a touch event; !! fails if the node
        // has no action lambda.
        buttons()[1].config[SemanticsActions.OnClick].action!!()

        // null until the backend has stored a deployment; the lock keeps the read consistent with
        // the server threads.
        val request = { synchronized(backend.store.lock) { backend.store.deployments.lastOrNull()?.let { listOf(it.tenant.name, it.name, it.email, it.state) } } }
        idle { request() != null }
        // The request is stored under the company named Globex for code GLBX77, and stays pending
        // until an admin approves or rejects it.
        assertEquals(listOf("Globex", "Alice Archer", "alice@acme.test", "pending"), request())
    }
}
