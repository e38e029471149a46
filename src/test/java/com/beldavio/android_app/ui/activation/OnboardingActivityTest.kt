package com.beldavio.android_app.ui.activation

import activation.coroutines.ActivationRepository
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.request.CodeNameEmailRequest
import app.ui.activation.ActivationViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.ui.MainActivity
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** Injects the onboarding screens as AppComponentImpl does, with the test's preferences and view model factory. */
class OnboardingTestApp : Application(), HasAndroidInjector {
    lateinit var prefs: AppPreferences
    lateinit var factory: ActivationViewModelFactory

    private fun injector(vararg entries: Pair<Class<*>, (Any) -> Unit>): DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(entries.associate { (type, inject) ->
            type to Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { inject(it) } } }
        }, emptyMap())

    override fun androidInjector(): AndroidInjector<Any> = injector(OnboardingActivity::class.java to { activity ->
        activity as OnboardingActivity
        activity.prefs = prefs
        activity.viewModelFactory = factory
        activity.androidInjector = injector(
            AccountConnectFragment::class.java to { (it as AccountConnectFragment).viewModelFactory = factory },
            AccountLoginFragment::class.java to { (it as AccountLoginFragment).viewModelFactory = factory },
            AccountConnectDetailsFragment::class.java to { (it as AccountConnectDetailsFragment).viewModelFactory = factory },
            ActivateDeviceFragment::class.java to { (it as ActivateDeviceFragment).viewModelFactory = factory },
            AccountPendingActivationFragment::class.java to { (it as AccountPendingActivationFragment).viewModelFactory = factory })
    })
}

/**
 * OnboardingActivity's screens against the replacement server, injected as AppComponentImpl does:
 * the state of the device picks the first screen, and each screen's job ends on the next screen or
 * in MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OnboardingTestApp::class)
class OnboardingActivityTest {
    private val app = ApplicationProvider.getApplicationContext<OnboardingTestApp>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    init {
        printUncaughtExceptions()
        FirebaseApp.initializeApp(app)
        app.prefs = AppPreferences(app).apply { putString("account_token", "device-token-1"); setAppVerified(true) }
        app.factory = ActivationViewModelFactory(app,
            ActivationRepository(app, app.prefs, TestBackend.api(app, app.prefs, backend), db.getUserDao()))
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    private fun start(): Pair<OnboardingActivity, Fragment> {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        return activity to host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun startedActivity(activity: OnboardingActivity): Intent {
        var started: Intent? = null
        awaitMain { shadowOf(activity).nextStartedActivity.also { started = it } != null }
        return started!!
    }

    /** A verified device that is not signed in opens on the login screen, which signs it in. */
    @Test
    fun loginScreenSignsInWithEmailAndPassword() {
        val (activity, fragment) = start()
        val view = (fragment as AccountLoginFragment).requireView()

        view.findViewById<EditText>(R.id.input_email)!!.setText("alice@acme.test")
        view.findViewById<EditText>(R.id.input_password)!!.setText("alice-pass")
        view.findViewById<android.view.View>(R.id.button)!!.performClick()

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("alice@acme.test"), app.prefs.getUserUuid())
    }

    /** An unverified device opens on the company code; a known code leads on to the join form. */
    @Test
    fun companyCodeLeadsToTheJoinForm() {
        app.prefs.setAppVerified(false)
        val (activity, fragment) = start()
        runBlocking { (fragment as AccountConnectFragment).viewModel.submit("ACME42") }
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        awaitMain { host.childFragmentManager.primaryNavigationFragment is AccountConnectDetailsFragment }

        assertTrue(host.childFragmentManager.primaryNavigationFragment is AccountConnectDetailsFragment)
    }

    /** A device waiting for its phone check shows the activation screen, whose member login signs it in. */
    @Test
    fun activationScreenMemberLoginSignsIn() {
        app.prefs.putBoolean("app_pending_approval", true)
        val (activity, fragment) = start()
        fragment as ActivateDeviceFragment

        LoginSubmitLambda(fragment, fragment.binding!!.activationScreen)("bob@acme.test", "bob-pass")

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("bob@acme.test"), app.prefs.getUserUuid())
    }

    /** A join request waiting for approval: the pending screen's cancel, once confirmed, withdraws it on the server. */
    @Test
    fun pendingScreenCancelWithdrawsTheJoinRequest() {
        app.prefs.setAppVerified(false)
        val (activity, _) = start()
        runBlocking {
            ActivationRepository(app, app.prefs, TestBackend.api(app, app.prefs, backend), db.getUserDao())
                .markPendingApproval(CodeNameEmailRequest("ACME42", "Carol", "carol@acme.test")).getOrThrow()
        }
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        host.navController.navigate(R.id.accountPendingActivationFragment)
        shadowOf(Looper.getMainLooper()).idle()

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.action_text)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        awaitMain { host.childFragmentManager.primaryNavigationFragment is AccountConnectFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AccountConnectFragment)
        assertTrue(backend.store.deployments.isEmpty())
    }
}
