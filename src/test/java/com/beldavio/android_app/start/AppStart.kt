package com.beldavio.android_app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import app.injection.AppComponentImpl
import app.request.EmailPasswordRequest
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.LaunchActivity
import com.beldavio.android_app.ui.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// The app's start as the tests that go from LaunchActivity take it (StartTest and the screens it leads to), against
// the replacement server that the test runs on the port of res/values/strings.xml.

/** Signs alice in, starts the app, opens the More tab and taps its row [row]. */
internal fun openMoreRow(row: Int): MainActivity {
    val activity = startSignedIn()
    tap(activity.findViewById<View>(R.id.bottom_navigation)!!, "More")
    shownView(activity).requireViewById<View>(row).performClick()
    settle()
    return activity
}

/** Signs alice in (see [signIn]) and starts the app. */
internal fun startSignedIn(): MainActivity {
    signIn()
    return start() as MainActivity
}

/** alice signed in on this verified device (token device-token-1) through the app's own ActivationRepository. */
internal fun signIn() = AppComponentImpl(ApplicationProvider.getApplicationContext()).also { component ->
    component.appPreferencesProvider.get().apply { putString("account_token", "device-token-1"); setAppVerified(true) }
    runBlocking {
        component.activationRepositoryProvider.get().fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
    }
}

/** The view of the screen MainActivity shows. */
internal fun shownView(activity: MainActivity): View =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

/** Clicks the Compose node of [view] that shows [text]. */
internal fun tap(view: View, text: String) {
    await { composeNodes(view, merged = true).any { text in nodeTexts(it) } }
    composeNodes(view, merged = true).first { text in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
    settle()
}

/** Waits for [done] on the main looper without moving its clock (a tapped row's dialog needs that; awaitMain moves it). */
internal fun await(done: () -> Boolean) {
    repeat(200) {
        if (done()) return
        ShadowLooper.idleMainLooper()
        Thread.sleep(25)
    }
}

/** Starts LaunchActivity and each activity it starts in turn; prints and draws the last one. */
internal fun start(): Activity {
    var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    repeat(5) {
        settle()
        val next: Intent = shadowOf(activity.application).nextStartedActivity ?: return@repeat
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(type, next).setup().get()
    }
    settle()
    println("Resumed activity: ${activity.javaClass.name}")
    fragments(activity).forEach { println("Fragment: ${it.javaClass.name}") }
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: target/start.png")
    return activity
}

internal fun fragments(activity: Activity): List<Fragment> =
    (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { shown(it) }

internal fun shown(fragment: Fragment): List<Fragment> =
    listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { shown(it) }

internal fun settle() {
    repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(25)
    }
}
