package app.prefs

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import app.accounts.AppThemeViewModel
import app.accounts.ThemeChangeHandler
import app.accounts.ThemeMode
import androidx.test.core.app.ApplicationProvider
import app.calls.ModuleProvider
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/**
 * What LaunchActivity, the onboarding and the theme screen write to AppPreferences is there for the next
 * start, which makes a new instance. The app's DataStore (ModuleProvider) takes over the settings older versions
 * kept in the same shared preferences file, and leaves AppPreferences' own values there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {

    @Test
    fun launchAndOnboardingValuesSurviveANewInstance() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // setUserUuid names the user to Crashlytics.
        FirebaseApp.initializeApp(app)
        AppPreferences(app).apply {
            setAppVerified(true)
            userPseudo = "u1"
            chatId = "c1"
            isPremiumUser = true
        }

        val next = AppPreferences(app)
        assertTrue(next.sharedPreferences.getBoolean("app_verified", false))
        assertTrue(next.isLoggedIn())
        assertEquals(listOf("u1", "c1", true), listOf(next.userPseudo, next.chatId, next.isPremiumUser))

        // Another user clears the chat user id, which then falls back to the user id.
        next.userPseudo = "u2"
        assertEquals(listOf("u2", "u2"), AppPreferences(app).run { listOf(userPseudo, chatId) })
    }

    /**
     * The theme picked on the theme screen (ThemeChangeHandler, the profile's theme row opens it) applies at once and
     * is the theme_setting LaunchActivity applies on the next start.
     */
    @Test
    fun pickedThemeIsTheOneOfTheNextStart() {
        val app: Application = ApplicationProvider.getApplicationContext()
        FirebaseApp.initializeApp(app)
        ThemeChangeHandler(AppThemeViewModel(AppPreferences(app)))(ThemeMode.DARK)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(2, AppPreferences(app).sharedPreferences.getInt("theme_setting", 0))
        assertEquals(ThemeMode.DARK, AppThemeViewModel(AppPreferences(app)).themeState.value)
    }

    @Test
    fun theDataStoreTakesOverLegacySettingsAndLeavesTheRest() = runBlocking {
        val app: Application = ApplicationProvider.getApplicationContext()
        FirebaseApp.initializeApp(app)
        AppPreferences(app).apply {
            userPseudo = "u1"
            prefs.edit().putBoolean("mute_chat", true).putBoolean("do_not_disturb", true).apply()
        }

        val dataStore = ModuleProvider({ app }, 2).get() as DataStore<*>
        val dnd = (ModuleProvider({ dataStore }, 1).get() as PreferencesRepository).getDndSettings()

        assertEquals(listOf(true, false), listOf(dnd.doNotDisturb, dnd.allowChats))
        val legacy = AppPreferences(app)
        assertFalse(legacy.prefs.contains("mute_chat") || legacy.prefs.contains("do_not_disturb"))
        assertEquals("u1", legacy.userPseudo)
    }
}
