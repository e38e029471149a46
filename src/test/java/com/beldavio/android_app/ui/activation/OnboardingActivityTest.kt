package com.beldavio.android_app.ui.activation

import activation.coroutines.ActivationRepository
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import app.prefs.AppPreferences
import app.request.CodeNameEmailRequest
import app.ui.activation.ActivationViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.activation.AppVerifyService
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.ui.MainActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.beldavio.android_app.ui.settings.composeHost
import stubs.backend.BackendServer
import stubs.backend.PairCode
import java.time.Instant
import kotlin.jvm.internal.Ref
import java.time.Duration

/** Injects the onboarding screens as AppComponentImpl does, with the test's preferences and view model factory. */
class OnboardingTestApp : Application(), HasAndroidInjector {
    lateinit var prefs: AppPreferences
    lateinit var repository: ActivationRepository
    lateinit var factory: ActivationViewModelFactory

    private fun injector(vararg entries: Pair<Class<*>, (Any) -> Unit>): DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(entries.associate { (type, inject) ->
            type to Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { inject(it) } } }
        }, emptyMap())

    override fun androidInjector(): AndroidInjector<Any> = injector(AppVerifyService::class.java to { service ->
        (service as AppVerifyService).activationRepository = repository
    }, OnboardingActivity::class.java to { activity ->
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
        app.repository = ActivationRepository(app, app.prefs, TestBackend.api(app, app.prefs, backend), db.getUserDao())
        app.factory = ActivationViewModelFactory(app, app.repository)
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

    /** The next activity that [activity] starts, past requests for permissions (which name no activity). */
    private fun startedActivity(activity: OnboardingActivity): Intent {
        var started: Intent? = null
        awaitMain { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }.also { started = it } != null }
        return started!!
    }

    /**
     * A verified device that is not signed in opens on the login screen, whose fields lie in the window; a wrong
     * password gets the wrong-credentials message, the right one signs the device in.
     */
    @Test
    fun loginScreenSignsInWithEmailAndPassword() {
        val (activity, fragment) = start()
        val view = (fragment as AccountLoginFragment).requireView()
        val button = view.findViewById<android.widget.Button>(R.id.button)!!
        assertEquals(listOf("Email", "Password", "Sign in"), listOf(view.findViewById<EditText>(R.id.input_email)!!.hint,
            view.findViewById<EditText>(R.id.input_password)!!.hint, button.text).map { it.toString() })
        assertTrue(button.bottom in 1..view.height)

        view.findViewById<EditText>(R.id.input_email)!!.setText("alice@acme.test")
        view.findViewById<EditText>(R.id.input_password)!!.setText("wrong")
        button.performClick()
        val message = app.getString(R.string.general_incorrect_user_credentials)
        awaitMain { composeNodes(view.findViewById<View>(R.id.compose_view)!!).any { message in nodeTexts(it) } }
        assertTrue(composeNodes(view.findViewById<View>(R.id.compose_view)!!).any { message in nodeTexts(it) })

        view.findViewById<EditText>(R.id.input_password)!!.setText("alice-pass")
        button.performClick()

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("alice@acme.test"), app.prefs.getUserUuid())
    }

    /**
     * An unverified device opens on the company code; a known code leads on to the join form, whose request waits
     * on the waiting screen until the company's admin approves it, and then the app opens.
     */
    @Test
    fun companyCodeJoinRequestWaitsForApprovalThenOpensTheApp() {
        app.prefs.setAppVerified(false)
        val (activity, fragment) = start()
        val viewModel = (fragment as AccountConnectFragment).viewModel
        // The code typed into the code field, and the keyboard's done.
        val code = composeNodes(fragment.requireView().findViewById<View>(R.id.compose_view)!!).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        code.config[SemanticsActions.SetText].action!!(AnnotatedString("ACME42"))
        shadowOf(Looper.getMainLooper()).idle()
        code.config[SemanticsActions.OnImeAction].action!!()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        awaitMain { host.childFragmentManager.primaryNavigationFragment is AccountConnectDetailsFragment }

        // What the form's two fields hand on as they are typed in, then its submit button (the top bar's action).
        viewModel.name.value = "Carol Clark"
        viewModel.email.value = "carol@acme.test"
        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.compose_view)!!
        awaitMain { clickable(form).last().config.getOrNull(SemanticsProperties.Disabled) == null }
        clickable(form).last().config[SemanticsActions.OnClick].action!!()
        awaitMain { host.childFragmentManager.primaryNavigationFragment is AccountPendingActivationFragment }
        val waiting = (host.childFragmentManager.primaryNavigationFragment as AccountPendingActivationFragment).binding!!
        assertEquals(listOf("Waiting for approval", "Cancel activation"), listOf(waiting.mailboxTitle.text, waiting.actionText.text).map { it.toString() })
        assertTrue(waiting.mailboxMessage.text.isNotBlank())

        backend.approveDeployment("ACME42")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("carol@acme.test"), app.prefs.getUserUuid())
    }

    /** The nodes of the Compose screen in [view] that take a click and are no text field. */
    private fun clickable(view: View) = composeNodes(view, merged = true).filter {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.EditableText) == null
    }

    /** Clicks the node of the Compose screen in [view] that takes a click and shows [text]. */
    private fun click(view: View, text: String) {
        clickable(view).first { text in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A new install (its device token still to come from Firebase Messaging): the company code screen's member
     * sign-in leads to device activation.
     */
    private fun openDeviceActivation(): Pair<OnboardingActivity, ActivateDeviceFragment> {
        app.prefs.setAppVerified(false)
        app.prefs.putString("account_token", null)
        val (activity, fragment) = start()
        click(fragment.requireView().findViewById<View>(R.id.compose_view)!!, "Sign in as member")
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        assertEquals(R.id.activateDeviceFragment, host.navController.currentDestination!!.id)
        return activity to host.childFragmentManager.primaryNavigationFragment as ActivateDeviceFragment
    }

    /** A new install reaches device activation from the company code screen; its member login signs it in. */
    @Test
    fun activationScreenMemberLoginSignsIn() {
        val (activity, fragment) = openDeviceActivation()

        LoginSubmitLambda(fragment, fragment.binding!!.activationScreen)("bob@acme.test", "bob-pass")

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("bob@acme.test"), app.prefs.getUserUuid())
    }

    /**
     * Device activation's phone check: the number gets an SMS from the server, whose code the SMS retriever hands
     * to AppVerifyService, and the verified number's user is signed in.
     */
    @Test
    fun activationScreenPhoneCheckReadsTheSmsCodeAndSignsIn() {
        val (activity, fragment) = openDeviceActivation()
        // What the country picker and the number field hand on, then the top bar's next arrow (the screen's last
        // button) and the dialog's OK.
        fragment.viewModel.countryCode.value = "GB"
        fragment.viewModel.phoneNumberInput.value = TextFieldValue("7700 900102")
        val screen = fragment.binding!!.activationScreen
        awaitMain { composeNodes(screen).any { "7700 900102" in nodeTexts(it) } }
        clickable(screen).last().config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
        click(composeHost(ShadowDialog.getLatestDialog().window!!.decorView)!!, "OK")

        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AppVerifyService::class.java.name }
        val service = Robolectric.buildService(AppVerifyService::class.java, started).create().startCommand(0, 1)
        awaitMain { app.repository.stepState.value == 30 }
        // The code is on its way: the screen waits for it where the number was entered.
        assertEquals(R.id.activateDeviceFragment, (activity.supportFragmentManager.fragments.single() as NavHostFragment).navController.currentDestination!!.id)
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, backend.smsSentTo("+447700900102").last()),
            SmsRetriever.SEND_PERMISSION)

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("bob@acme.test"), app.prefs.getUserUuid())
        // The verified service stops itself and the system ends it: MainActivity is not started a second time.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String>(), generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList())
    }

    /**
     * The activation screen the router opens while an approval is pending scans the pairing QR code of a signed-in
     * device (no camera runs here: the scanner's listener gets the code twice, as from two frames), which signs
     * this device in as that device's user.
     */
    @Test
    fun pendingActivationScreenScansAPairingCode() {
        app.prefs.putBoolean("app_pending_approval", true)
        val (activity, fragment) = start()
        click((fragment as ActivateDeviceFragment).binding!!.activationScreen, "Scan QR code")
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val scanner = host.childFragmentManager.primaryNavigationFragment as BarcodeScanningFragment

        val alice = backend.userUuid("alice@acme.test")
        synchronized(backend.store.lock) { backend.store.pairCodes += PairCode("PAIR42", backend.store.users[alice]!!, Instant.now().plusSeconds(300)) }
        BarcodeDetectionListener(Ref.ObjectRef(), scanner).run { onBarcodeScanned("PAIR42"); onBarcodeScanned("PAIR42") }

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(alice, app.prefs.getUserUuid())
    }

    /**
     * Google sign-in as the device's Google account (stubs/play): the button opens the account picker, whose tap on
     * the account (played here: the picker's own intent as its answer) signs the device in as that account's user.
     */
    @Test
    fun googleSignInSignsInAsTheDevicesGoogleAccount() {
        shadowOf(AccountManager.get(app)).addAccount(Account("alice@acme.test", "com.google"))
        val (activity, fragment) = openDeviceActivation()

        pickGoogleAccount(activity, fragment)

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("alice@acme.test"), app.prefs.getUserUuid())
    }

    /** A Google account that the company does not have: the server refuses it, and the screen says so and stays. */
    @Test
    fun googleSignInOfAnUnknownAccountIsRefused() {
        shadowOf(AccountManager.get(app)).addAccount(Account("zed@acme.test", "com.google"))
        val (activity, fragment) = openDeviceActivation()

        pickGoogleAccount(activity, fragment)

        val refusal = app.getString(R.string.support_mail, app.getString(R.string.support_address))
        val shown = { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        awaitMain { shown() != null }
        assertEquals(refusal, shown())
        assertEquals(R.id.activateDeviceFragment, (activity.supportFragmentManager.fragments.single() as NavHostFragment).navController.currentDestination!!.id)
        assertNull(app.prefs.getUserUuid())
    }

    /** The Google button, and the user's tap on the account that the picker it opens offers. */
    private fun pickGoogleAccount(activity: OnboardingActivity, fragment: ActivateDeviceFragment) {
        tapSignIn(fragment, "Sign in with Google")
        awaitMain { shadowOf(activity).lastIntentSenderRequest != null }
        val picker = shadowOf(activity).lastIntentSenderRequest
        val answer = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.hasExtra(AccountManager.KEY_ACCOUNT_NAME) }
        shadowOf(activity).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, answer)
    }

    /** The activation screen's member sign-in, and its [button]. */
    private fun tapSignIn(fragment: ActivateDeviceFragment, button: String) {
        click(fragment.binding!!.activationScreen, "Sign in as member")
        click(fragment.binding!!.activationScreen, button)
    }

    /** Microsoft sign-in as the device's work account (stubs/msal), with MSAL's application from the app's configuration. */
    @Test
    fun microsoftSignInSignsInAsTheDevicesWorkAccount() {
        shadowOf(AccountManager.get(app)).addAccount(Account("carol@acme.test", "com.microsoft.workaccount"))
        val (activity, fragment) = openDeviceActivation()
        awaitMain { fragment.viewModel.createdApplication.value != null }

        tapSignIn(fragment, "Sign in with Microsoft")

        assertEquals(MainActivity::class.java.name, startedActivity(activity).component!!.className)
        assertEquals(backend.userUuid("carol@acme.test"), app.prefs.getUserUuid())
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
