package com.beldavio.android_app.ui.settings

import android.app.Application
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings screens as nav_main shows them: the menu's rows open their screens by route; the account
 * screen opens the linked devices; the ringtones screen's "no ringtone" switch clears the chosen
 * ringtone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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

    @Test
    fun resetRowOpensTheDeviceReset() {
        val host = show(R.id.MainMenuFragment)
        click(host, hasText("Reset"))

        assertEquals(R.id.deviceResetFragment, host.navController.currentDestination!!.id)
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

    @Test
    fun noRingtoneSwitchClearsTheChosenRingtone() = runBlocking {
        account.preferencesRepository.dataStore.edit { it[PreferenceKeys.externalRingtoneKey] = "content://media/ringtone/1" }
        val host = show(R.id.ringtonesFragment)
        click(host) { config -> config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }

        awaitMain { runBlocking { account.preferencesRepository.savedRingtone(false) } == "" }
        assertEquals("", account.preferencesRepository.savedRingtone(false))
    }
}
