package app.prefs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What LaunchActivity and the onboarding write to AppPreferences is there for the next start, which
 * makes a new instance.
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
}
