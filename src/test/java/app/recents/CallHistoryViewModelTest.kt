/*
 * Checks that the call history view model, built over a TestAccount signed in as alice against a
 * BackendServer and a TestDatabase, shows only alice's rows, and that deleting history spares rows
 * of another uuid. Each test first seeds the call history DAO directly, then drives the view model
 * and reads its flow or the DAO. JUnit builds a new instance for each test, so every test gets its
 * own server and database, and stop closes both.
 */
package app.recents

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.calls.CallHistory
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The call history screen's view model after signing in against the replacement server: it lists the
 * signed-in user's stored calls, newest first, and not another account's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallHistoryViewModelTest {
    /**
     * Started while the instance is built, before TestAccount signs in against it.
     */
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")
    private val account = TestAccount(ApplicationProvider.getApplicationContext(), backend, db)
    /**
     * alice is the owner uuid passed as the second CallHistory argument; rows with "other-uuid"
     * stand for another account.
     */
    private val alice = account.alice
    private val calls = db.getCallHistoryDao()

    @After
    fun stop() {
        // The server is shut down before the database is closed.
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun listsTheSignedInUsersCallsNewestFirst() = runBlocking {
        // withContext returns only after all inserts finish, so the view model built below already
        // sees them.
        withContext(Dispatchers.IO) {
            calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1))
            calls.insert(CallHistory("c2", alice, "103", null, null, 2_000L, 0, 2))
            // c3 has the newest time (3000) but belongs to "other-uuid", so the expected list is
            // c2 (2000) then c1 (1000).
            calls.insert(CallHistory("c3", "other-uuid", "104", null, null, 3_000L, 5, 1))
        }

        val viewModel = CallHistoryViewModel(account.callRepository, account.users)

        // AppPreferences shares the user uuid on the main looper, which this thread runs by hand.
        val listed = async(Dispatchers.IO) { withTimeout(30_000) { viewModel.calls.first() } }
        // The first emission is awaited on Dispatchers.IO with a 30 s limit while awaitMain keeps
        // the main looper turning; await then returns the list or rethrows the timeout.
        awaitMain { listed.isCompleted }
        assertEquals(listOf("c2", "c1"), listed.await().map { it.uuid })
    }

    @Test
    fun deletingTheHistoryRemovesOnlyTheSignedInUsersCalls() = runBlocking {
        withContext(Dispatchers.IO) {
            calls.insert(CallHistory("c1", alice, "102", "Bob", null, 1_000L, 30, 1))
            calls.insert(CallHistory("c3", "other-uuid", "104", null, null, 3_000L, 5, 1))
        }

        // run gets the runBlocking scope, and the DAO is read right after it, so the deletion must
        // be done when run returns.
        DeleteHistoryJob(CallHistoryViewModel(account.callRepository, account.users)).run(this)

        assertEquals(emptyList<String>(), calls.observeCalls(alice).first().map { it.uuid })
        // The other account's row survives the delete.
        assertEquals(listOf("c3"), calls.observeCalls("other-uuid").first().map { it.uuid })
    }
}
