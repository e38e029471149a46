/*
 * Builds a DeviceVerificationViewModel on an ActivationRepository that talks to a BackendServer
 * through TestBackend's client and stores users in a test database. Each test sets the code text,
 * calls sendVerifyMessage, then reads the service starts Robolectric recorded. JUnit makes a new
 * instance per test, so every test gets its own server, database and view model, and stop()
 * releases the first two afterwards.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import com.beldavio.android_app.activation.AppVerifyService
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The phone-verification screen's view model hands a complete code to AppVerifyService under the
 * action and extra the service handles; a code of the wrong length starts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceVerificationViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val preferences = AppPreferences(app)
    private val viewModel = DeviceVerificationViewModel(
        app, ActivationRepository(app, preferences, TestBackend.api(app, preferences, backend), db.getUserDao())
    )

    /**
     * Kotlin runs this after the property initializers above, in declaration order, and before any
     * test method runs.
     */
    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun completeCodeStartsTheVerifyService() {
        // Six characters, the length that starts the service here; the other test's five
        // characters start nothing.
        viewModel.phoneNumberText.value = TextFieldValue("123456")
        viewModel.sendVerifyMessage()

        // first() throws when no recorded start targets AppVerifyService, which fails the test
        // before the assertions run.
        val started = verifyServiceStarts().first()
        assertEquals(AppVerifyService::class.java.name, started.component!!.className)
        assertEquals(AppVerifyService.ACTION_VERIFY, started.action)
        assertEquals("123456", started.getStringExtra(AppVerifyService.EXTRA_MESSAGE))
    }

    @Test
    fun shortCodeStartsNothing() {
        // One character short of the code in the test above.
        viewModel.phoneNumberText.value = TextFieldValue("12345")
        viewModel.sendVerifyMessage()

        // The sequence pulls nextStartedService until it returns null and keeps only
        // AppVerifyService's starts, so null here means that service was never started.
        assertNull(verifyServiceStarts().firstOrNull())
    }

    /** The starts of AppVerifyService; Firebase Sessions starts its own service beside them. */
    private fun verifyServiceStarts() = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == AppVerifyService::class.java.name }
}
