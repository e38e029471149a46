/*
 * Taps a caller id through CallerIdClickHandler on a CallerIdsViewModel built by the shared
 * SettingsTestAccount fixture. It then checks the server's record of Alice, and stop() closes the
 * fixture.
 */
package app.callerid

import android.app.Application
import app.resource.Resource
import app.settings.SettingsTestAccount
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The caller id picker (CallerIdSelectFragment): a tapped caller id becomes the user's caller id on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallerIdSelectTest {
    private val account = SettingsTestAccount()
    private val backend = account.backend
    private val db = account.db
    private val collector = account.collector

    @After
    fun stop() = account.close()

    @Test
    fun tappedCallerIdBecomesTheUsersCallerId() {
        val viewModel = account.factory.create(CallerIdsViewModel::class.java)
        // Keeps viewState collected, so its value updates while awaitMain runs the main looper.
        collector.launch { viewModel.viewState.collect {} }
        // Waits until both caller ids the server offers have loaded.
        awaitMain { viewModel.viewState.value.callerIds.data.orEmpty().size == 2 }
        val sales = viewModel.viewState.value.callerIds.data!!.single { it.name == "Acme sales" }

        CallerIdClickHandler(viewModel)(sales)
        awaitMain { viewModel.updateState.value is Resource.Success }
        assertEquals(Resource.Success(Unit), viewModel.updateState.value)
        // Reads Alice's record under the store lock, since the server's threads write the store.
        val alice = synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!! }
        assertEquals(sales.uuid, alice.callerId)
    }
}
