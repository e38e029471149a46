package app.calls.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The calls screen's view model after signing in against the replacement server: parking a call asks
 * for the tenant's first free slot, whose short code the call is transferred to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallsViewModelTest {
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun parkingGetsTheFirstFreeSlot() = runBlocking {
        val account = TestAccount(ApplicationProvider.getApplicationContext(), backend, db)
        val viewModel = CallsViewModel(account.callRepository, TelveFenRepository(account.api), account.users)

        val slot = viewModel.getAvailableParkingSlot(account.alice).getOrThrow()!!
        assertEquals(1, slot.slotNumber)
        assertEquals("*801", slot.shortCode)
    }
}
