package app.callerid

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.resource.Resource
import app.settings.SettingsTestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The caller id picker (CallerIdSelectFragment): a tapped caller id becomes the user's caller id on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallerIdSelectTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val account = SettingsTestAccount(app, backend, db)
    private val collector = CoroutineScope(Dispatchers.Default)

    @After
    fun stop() {
        collector.cancel()
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun tappedCallerIdBecomesTheUsersCallerId() {
        val viewModel = account.factory.create(CallerIdsViewModel::class.java)
        collector.launch { viewModel.viewState.collect {} }
        awaitMain { viewModel.viewState.value.callerIds.data.orEmpty().size == 2 }
        val sales = viewModel.viewState.value.callerIds.data!!.single { it.name == "Acme sales" }

        CallerIdClickHandler(viewModel)(sales)
        awaitMain { viewModel.updateState.value is Resource.Success }
        assertEquals(Resource.Success(Unit), viewModel.updateState.value)
        val alice = synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!! }
        assertEquals(sales.uuid, alice.callerId)
    }
}
