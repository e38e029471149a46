package com.beldavio.android_app.ui.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.state.ToggleableState
import androidx.datastore.preferences.core.edit
import app.prefs.PreferenceKeys
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.settings.SettingsTestAccount
import com.beldavio.android_app.R
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.showNavHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings screens as nav_main shows them: the account screen opens the linked devices and changes the
 * status and the avatar; the aux code screen shows the server's refusal; the ringtones screen's "no ringtone" switch clears
 * the chosen ringtone. (StartTest
 * opens every row of the settings menu from the start.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The aux code test runs last: its snackbar may still be showing when it ends.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SettingsScreensTest {
    private val account = SettingsTestAccount()

    @After
    fun stop() = account.close()

    /** nav_main in a NavHostFragment, started at [start]. */
    private fun show(start: Int) = showNavHost(Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get()
        .apply { factory = account.factory }, R.navigation.nav_main, start)

    /** Clicks the first node of the shown Compose screen that [matches]. */
    private fun click(host: NavHostFragment, matches: (SemanticsConfiguration) -> Boolean) {
        val root = (host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { matches(it.config) }
            .config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun hasText(text: String): (SemanticsConfiguration) -> Boolean =
        { config -> config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    @Test
    fun accountOpensTheLinkedDevices() {
        val host = show(R.id.MainMenuFragment)
        click(host, hasText("Account"))
        click(host, hasText("Linked devices"))
        assertEquals(R.id.nav_link_device_fragment, host.navController.currentDestination!!.id)
    }

    /**
     * The profile: a tap on the status edits it, a tap on the avatar opens the image source sheet, whose photo library
     * sets the picked image as the avatar and whose remove picture deletes it, each on the server.
     */
    @Test
    fun profileChangesStatusAndAvatarOnTheServer() {
        val host = show(R.id.accountFragment)
        val backend = account.backend
        fun alice() = synchronized(backend.store.lock) { backend.store.userByUuid(account.alice)!! }
        awaitMain { composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true).any { "online" in nodeTexts(it) } }
        click(host, hasText("online"))
        val dialog = composeHost(ShadowDialog.getLatestDialog().window!!.decorView)!!
        composeNodes(dialog).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Back at 3"))
        shadowOf(Looper.getMainLooper()).idle()
        composeNodes(dialog, merged = true).first { "OK" in nodeTexts(it) }.config[SemanticsActions.OnClick].action!!()
        awaitMain { alice().chatStatus == "Back at 3" }
        assertEquals("Back at 3", alice().chatStatus)

        val picture = File(host.requireContext().cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The avatar shows alice's initials until (and unless) its image loads.
        click(host) { config -> hasText("AA")(config) || config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Picture") == true }
        click(host, hasText("Photo library"))
        val activity = shadowOf(host.requireActivity())
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        awaitMain { alice().avatarKey != null }
        assertArrayEquals(picture.readBytes(), synchronized(backend.store.lock) { backend.store.avatars[alice().avatarKey] })

        click(host, hasText("Remove picture"))
        awaitMain { alice().avatarKey == null }
        assertNull(alice().avatarKey)
    }

    /** Aux code's Custom confirmed with no code: the server refuses it (400), and the screen's snackbar says so. */
    @Test
    fun theAuxCodeScreenShowsTheRefusalOfAnEmptyCustomCode() {
        val host = show(R.id.auxCodeFragment)
        val shown = { composeNodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = true).flatMap { nodeTexts(it) } }
        awaitMain { "Custom" in shown() }
        click(host, hasText("Custom"))
        composeNodes(composeHost(ShadowDialog.getLatestDialog().window!!.decorView)!!, merged = true).first { "OK" in nodeTexts(it) }
            .config[SemanticsActions.OnClick].action!!()
        awaitMain { shown().any { "400" in it } }
        assertTrue(shown().toString(), shown().any { "400" in it })
    }

    @Test
    fun noRingtoneSwitchClearsTheChosenRingtone() = runBlocking {
        account.preferencesRepository.dataStore.edit { it[PreferenceKeys.externalRingtoneKey] = "content://media/ringtone/1" }
        val host = show(R.id.ringtonesFragment)
        click(host) { config -> config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }

        awaitMain { runBlocking { account.preferencesRepository.savedRingtone(false) } == "" }
        assertEquals("", account.preferencesRepository.savedRingtone(false))
    }
}
