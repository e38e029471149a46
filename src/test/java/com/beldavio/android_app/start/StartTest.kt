package com.beldavio.android_app.start

import android.app.Activity
import android.content.Intent
import android.text.style.RelativeSizeSpan
import app.chat2.MessageStyler
import androidx.test.core.app.ApplicationProvider
import com.beldavio.android_app.YayApplication
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.LaunchActivity
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.chat.ChatOverviewFragment
import com.beldavio.android_app.ui.chat.create.NewChatFragment
import com.beldavio.android_app.ui.chat.messages.ChatViewActivity
import android.view.View
import com.beldavio.android_app.ui.settings.composeHost
import androidx.compose.ui.text.AnnotatedString
import androidx.appcompat.app.AlertDialog
import com.google.firebase.FirebaseApp
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import com.beldavio.android_app.ui.recents.RecentsOverviewFragment
import com.beldavio.android_app.ui.activation.AccountConnectFragment
import com.beldavio.android_app.ui.activation.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer
import android.app.Application
import android.app.NotificationManager
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.request.CodeNameEmailRequest
import com.beldavio.android_app.firebase.YayFirebaseMessagingService
import com.beldavio.android_app.ui.settings.accounts.AccountsViewActivity
import com.beldavio.android_app.ui.settings.two_factor.TwoFactorAuthActivity
import java.util.concurrent.Executors
import stubs.backend.obj
import androidx.compose.ui.text.input.TextFieldValue
import com.beldavio.android_app.activation.AppVerifyService
import com.beldavio.android_app.ui.activation.ActivateDeviceFragment
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The start: the app's own YayApplication (from the manifest) and its launcher LaunchActivity, booted
 * under Robolectric against the replacement server on the port that res/values/strings.xml names.
 * Each activity that one starts is started in turn; the last one's screen is written to
 * target/start.png, and the resumed activity and its fragments are printed.
 * README: `mvn -o -q test -Dtest=StartTest` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val backend = BackendServer().start()

    init {
        printUncaughtExceptions()
    }

    @After
    fun stop() = backend.shutdown()

    /** A device that is not yet verified starts on onboarding's first screen, the company code. */
    @Test
    fun appStartsOnItsFirstScreen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is YayApplication)
        val activity = start()
        assertTrue(activity is OnboardingActivity)
        assertTrue(fragments(activity).any { it is AccountConnectFragment })
    }

    /**
     * alice, signed in on this verified device through the app's own ActivationRepository: LaunchActivity
     * routes to MainActivity, which shows its first tab, the recent calls, and hosts the chat tab's new chat.
     */
    @Test
    fun signedInAppStartsOnTheMainScreen() {
        signIn()
        val activity = start()
        assertTrue(activity is MainActivity)
        assertTrue(fragments(activity).any { it is RecentsOverviewFragment })
        // The bottom navigation's Chat item opens the chats tab, whose new-chat button opens the new chat screen; the
        // chat it starts opens in ChatViewActivity.
        composeNodes(activity.findViewById<View>(R.id.bottom_navigation)!!, merged = true)
            .first { "Chat" in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
        settle()
        fragments(activity).filterIsInstance<ChatOverviewFragment>().single().viewModel.onNavigateToNewChat()
        settle()
        NewChatFragment.sendNewChatResult(fragments(activity).filterIsInstance<NewChatFragment>().single(), "u", "user", "c")
        settle()
        assertEquals(ChatViewActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    /** YayApplication installs the emoji set, so chat text finds its emoji: an emoji-only message is drawn large. */
    @Test
    fun emojiOnlyMessageIsEnlarged() {
        val styled = MessageStyler.applyMessageStyles(ApplicationProvider.getApplicationContext(), "\uD83D\uDE00", false)
        assertEquals(2.6f, styled.getSpans(0, styled.length, RelativeSizeSpan::class.java).single().sizeChange)
    }

    /**
     * Someone signs in as alice elsewhere: the login_request push's notification opens the two-factor screen on that
     * request, whose button approves it on the server and closes the screen.
     */
    @Test
    fun loginRequestNotificationOpensTheTwoFactorScreenThatApproves() {
        signIn()
        start()
        val code = backend.requestTwoFactor(backend.userUuid("alice@acme.test"), "Firefox on Linux", "Leeds, UK")
        deliverPush("login_request")
        val intent = shadowOf(shadowOf(notifications()).getNotification(4).contentIntent).savedIntent
        val activity = Robolectric.buildActivity(TwoFactorAuthActivity::class.java, intent).setup().get()
        settle()
        assertEquals("Approve sign-in?", activity.title.toString())
        val text = { id: Int -> activity.findViewById<TextView>(id)!!.text.toString() }
        assertEquals(listOf("Leeds, UK", "Approve", "Reject"), listOf(text(R.id.location_text), text(R.id.button), text(R.id.action_text)))

        activity.findViewById<TextView>(R.id.button)!!.performClick()
        awaitMain { activity.isFinishing }
        assertEquals("approved", backend.twoFactorState(code))
        assertTrue(activity.isFinishing)
    }

    /**
     * The admin approves dave's join request from alice's phone: the activation_complete push schedules the account
     * sync, which adds dave, and its notification opens the accounts list with both accounts.
     */
    @Test
    fun approvedSecondAccountIsSyncedAndListed() {
        val component = signIn()
        start()
        runBlocking { component.activationRepositoryProvider.get().confirmDevice(CodeNameEmailRequest("GLBX77", "Dave Dunn", "dave@globex.test")).getOrThrow() }
        val dave = backend.approveDeployment("GLBX77").single()
        deliverPush("activation_complete")

        assertEquals(ListenableWorker.Result.success(), runWork("syncActivation"))
        assertTrue(runBlocking { component.userDaoProvider.get().findUserById(dave) } != null)
        val intent = shadowOf(shadowOf(notifications()).getNotification(3).contentIntent).savedIntent
        val activity = Robolectric.buildActivity(AccountsViewActivity::class.java, intent).setup().get()
        val names = { activity.findViewById<RecyclerView>(R.id.content_view)?.children?.map { it.findViewById<TextView>(R.id.name_text)!!.text.toString() }?.toSet() }
        awaitMain { names() == setOf("Alice Archer", "Dave Dunn") }
        assertEquals(setOf("Alice Archer", "Dave Dunn"), names())
    }

    /**
     * The signed-in start schedules the global settings sync; when it runs it brings a setting made elsewhere (alice
     * stars bob on another device) into the settings table.
     */
    @Test
    fun signedInStartSchedulesTheGlobalSettingsSyncThatFillsTheTable() {
        val component = signIn()
        start()
        val alice = backend.userUuid("alice@acme.test")
        val bob = backend.userUuid("bob@acme.test")
        synchronized(backend.store.lock) { backend.store.users[alice]!!.globalSettings += obj("item_type" to 3, "data_uuid" to bob) }
        val favourites = { runBlocking { component.appDatabaseProvider.get().getGlobalSettingDao().getSettingsByType(3, alice).map { it.dataUuid } } }
        assertTrue(bob !in favourites())

        assertEquals(ListenableWorker.Result.success(), runWork("syncGlobalSettings"))
        assertEquals(listOf(bob), favourites())
    }

    /**
     * alice, signed in: every row of the More tab, of Settings and of Call settings opens its screen (help, privacy
     * policy and support open the browser and the dialler), and the profile's theme row opens the theme screen.
     */
    @Test
    fun moreSettingsAndCallSettingsRowsOpenTheirScreens() {
        val activity = startSignedIn()
        val nav = activity.navController
        val started = shadowOf(activity)
        fun opens(destination: Int, open: () -> Unit) {
            open()
            settle()
            assertEquals(destination, nav.currentDestination!!.id)
            nav.popBackStack()
            settle()
        }
        fun startsActivity(action: String, data: String, open: () -> Unit) {
            open()
            settle()
            val intent = started.nextStartedActivity
            assertEquals(action to data, intent.action to intent.dataString)
        }
        tap(activity.findViewById<View>(R.id.bottom_navigation)!!, "More")
        assertEquals(R.id.moreMenuFragment, nav.currentDestination!!.id)
        val more = shownView(activity)
        opens(R.id.accountFragment) { more.requireViewById<View>(R.id.moreProfile).performClick() }
        opens(R.id.doNotDisturbFragment) { more.requireViewById<View>(R.id.moreAwayMessage).performClick() }
        startsActivity(Intent.ACTION_VIEW, activity.getString(R.string.help_url)) { more.requireViewById<View>(R.id.moreHelp).performClick() }
        // The browser finds the help page on the server.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(activity.getString(R.string.help_url)).build()).execute()
            .use { it.isSuccessful && "<h1>Help</h1>" in it.body!!.string() })

        more.requireViewById<View>(R.id.moreSettings).performClick()
        settle()
        assertEquals(R.id.MainMenuFragment, nav.currentDestination!!.id)
        mapOf("Account" to R.id.accountFragment, "Verify phone number" to R.id.verifyPhoneFragment, "Contacts" to R.id.contactSettingsFragment,
            "Notifications" to R.id.notificationsFragment, "Reset" to R.id.deviceResetFragment)
            .forEach { (row, destination) -> opens(destination) { tap(shownView(activity), row) } }
        startsActivity(Intent.ACTION_VIEW, activity.getString(R.string.privacy_policy_url)) { tap(shownView(activity), "Privacy policy") }
        startsActivity(Intent.ACTION_DIAL, "tel:+442079460999") { tap(shownView(activity), "Call support (+442079460999)") }

        opens(R.id.appThemeFragment) {
            tap(shownView(activity), "Account")
            tap(shownView(activity), "Theme")
        }
        nav.popBackStack()
        settle()
        tap(shownView(activity), "Call settings")
        assertEquals(R.id.callSettingsFragment, nav.currentDestination!!.id)
        awaitMain { "Aux code" in composeNodes(shownView(activity), merged = true).flatMap { nodeTexts(it) } }
        mapOf("Aux code" to R.id.auxCodeFragment, "Call handling" to R.id.galreNixOverviewFragment, "Caller ID" to R.id.callerIdDialogFragment,
            "Chat settings" to R.id.messagingFragment)
            .forEach { (row, destination) -> opens(destination) { tap(shownView(activity), row) } }
        // Its switches change their settings in place.
        composeNodes(shownView(activity)).filter { SemanticsProperties.ToggleableState in it.config && SemanticsProperties.Disabled !in it.config }
            .forEach { it.config[SemanticsActions.OnClick].action!!(); settle() }
        assertEquals(R.id.callSettingsFragment, nav.currentDestination!!.id)
    }

    /** Settings' version tapped twice opens the bug report, whose OK sends the typed text to Crashlytics and says so. */
    @Test
    fun bugReportIsSent() {
        val activity = openMoreRow(R.id.moreSettings)
        repeat(2) { tap(shownView(activity), "Version: 5.3.16") }
        val dialog = composeHost(ShadowDialog.getLatestDialog().window!!.decorView)!!
        composeNodes(dialog).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("The keypad hangs on hold"))
        settle()
        tap(dialog, "OK")

        awaitMain { "Bug report submitted" in composeNodes(shownView(activity)).flatMap { nodeTexts(it) } }
        assertTrue("Bug report submitted" in composeNodes(shownView(activity)).flatMap { nodeTexts(it) })
        // Crashlytics keeps the report as an event of the session, which it uploads, in the files of the context its
        // FirebaseApp has (the first test's, when tests share the JVM).
        val files = FirebaseApp.getInstance().applicationContext.filesDir
        val sent = { files.walk().any { it.name.startsWith("event") && "The keypad hangs on hold" in it.readText() } }
        awaitMain(sent)
        assertTrue(sent())
    }

    /**
     * Settings' Verify phone number (the onboarding's phone check): alice's number gets its SMS code, a wrong code is
     * refused, and the right one verifies the number and returns her to the settings.
     */
    @Test
    fun verifyPhoneNumberReturnsToTheSettings() {
        val activity = openMoreRow(R.id.moreSettings)
        tap(shownView(activity), "Verify phone number")
        val verify = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment as ActivateDeviceFragment
        verify.viewModel.countryCode.value = "GB"
        verify.viewModel.phoneNumberInput.value = TextFieldValue("07700 900101")
        val screen = verify.binding!!.activationScreen
        awaitMain { composeNodes(screen).any { "07700 900101" in nodeTexts(it) } }
        // The top bar's next arrow (the screen's last button), then the dialog's OK.
        composeNodes(screen, merged = true).last { SemanticsActions.OnClick in it.config && SemanticsProperties.EditableText !in it.config }
            .config[SemanticsActions.OnClick].action!!()
        settle()
        tap(composeHost(ShadowDialog.getLatestDialog().window!!.decorView)!!, "OK")
        val app = activity.application
        fun started() = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AppVerifyService::class.java.name }
        val service = Robolectric.buildService(AppVerifyService::class.java, started()).create().startCommand(0, 1)
        val steps = verify.viewModel.repositoryStatus
        awaitMain { steps.value == 30 }
        for ((code, step) in listOf("000000" to 80, backend.lastSmsCode("+447700900101")!! to 90)) {
            verify.viewModel.phoneNumberText.value = TextFieldValue(code)
            verify.viewModel.sendVerifyMessage()
            service.get().onStartCommand(started(), 0, 2)
            awaitMain { steps.value == step }
        }

        settle()
        assertEquals(R.id.MainMenuFragment, activity.navController.currentDestination!!.id)
    }

    /** Reset this device: alice's device is signed out on the server, and the next start is the onboarding. */
    @Test
    fun resetDeviceStartsOverOnTheOnboarding() {
        val activity = openMoreRow(R.id.moreSettings)
        tap(shownView(activity), "Reset")
        shownView(activity).requireViewById<View>(R.id.deviceResetButton).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        var next: Intent? = null
        awaitMain { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(LaunchActivity::class.java.name, next!!.component!!.className)
        assertEquals(0, synchronized(backend.store.lock) { backend.store.devicesOf(backend.store.userByUuid(backend.userUuid("alice@acme.test"))!!).size })
        val restarted = start()
        assertTrue(restarted is OnboardingActivity)
        assertTrue(fragments(restarted).any { it is AccountConnectFragment })
    }

    private fun notifications() = ApplicationProvider.getApplicationContext<Application>().getSystemService(NotificationManager::class.java)

    /** The server's last push of [type] to this device, handed to the app's messaging service as FCM hands it on. */
    private fun deliverPush(type: String) {
        val data = backend.pushesFor("device-token-1").last { it["type"] == type }
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (key, value) -> putExtra(key, value) } }
        Robolectric.buildService(YayFirebaseMessagingService::class.java).create().get().handleIntent(intent)
    }

    /** Runs the work that WorkManager holds enqueued under [name] as WorkManager does, through the app's worker factory. */
    private fun runWork(name: String): ListenableWorker.Result {
        val app = ApplicationProvider.getApplicationContext<YayApplication>()
        val workManager = WorkManagerImpl.getInstance(app)
        val info = workManager.getWorkInfosForUniqueWork(name).get().last { it.state == WorkInfo.State.ENQUEUED }
        val executor = Executors.newSingleThreadExecutor()
        val spec = executor.submit<WorkSpec> { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()!!
        val params = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), app.yayWorkerFactory, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        return app.workManagerConfiguration.workerFactory.createWorker(app, spec.workerClassName, params)!!.startWork().get()
    }
}
