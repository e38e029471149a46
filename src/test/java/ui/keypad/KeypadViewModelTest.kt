package ui.keypad

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.data.users2.UserRepositoryFlowProvider
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The keypad's view model after signing in against the replacement server: dialling the entered
 * digits starts CallService with that number for the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeypadViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    private fun viewModel(account: TestAccount) = KeypadViewModel(app, UserRepositoryFlowProvider(account.users),
        account.callRepository, account.preferencesRepository, TelveFenRepository(account.api), account.users)

    @Test
    fun dialStartsCallServiceWithTheEnteredNumber() = runBlocking {
        val account = TestAccount(app, backend, db)
        val viewModel = viewModel(account)

        // The active user arrives on the main looper, which this thread runs by hand.
        awaitMain { viewModel.activeUserState.user.value != null }

        viewModel.dialedNumberState.value = TextFieldValue("0123456789")
        viewModel.onDialClick()

        // Firebase starts its sessions service too; the call is the one for CallService.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == CallService::class.java.name }
        assertEquals(CallService.ACTION_OUTGOING_CALL, started.action)
        assertEquals("0123456789", started.getStringExtra(CallService.EXTRA_HANDLE))
        assertEquals(account.alice, started.getStringExtra(CallService.EXTRA_USER_UUID))
    }

    @Test
    fun aForcedNewerVersionShowsTheUpdatePrompt() = runBlocking {
        backend.store.minimumAppVersion = "5.4.0"
        val viewModel = viewModel(TestAccount(app, backend, db, signIn = false))

        keypad.forceUpdateCheck(viewModel)
        assertEquals(true, viewModel.dialPadFocus.value)
    }

    /** The built-in version is 5.3.16: its parts are compared as numbers, so 5.3.9 is older and 5.10.0 newer. */
    @Test
    fun versionPartsAreComparedAsNumbers() = runBlocking {
        val viewModel = viewModel(TestAccount(app, backend, db, signIn = false))
        backend.store.minimumAppVersion = "5.3.9"
        keypad.forceUpdateCheck(viewModel)
        assertEquals(false, viewModel.dialPadFocus.value)
        backend.store.minimumAppVersion = "5.10.0"
        keypad.forceUpdateCheck(viewModel)
        assertEquals(true, viewModel.dialPadFocus.value)
    }
}
