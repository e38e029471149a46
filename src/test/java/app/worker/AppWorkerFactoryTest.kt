/*
 * A TestAccount signs in and supplies the repositories and ApiService that build AppWorkerFactory.
 * A hand-made WorkerParameters lets the factory create SyncChatsWorker by class name. doWork runs
 * directly inside runBlocking with no WorkManager scheduling, and the chat group DAO is checked
 * before and after.
 */
package app.worker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.workers.chat.SyncChatsWorker
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The chat sync job as WorkManager gets it from AppWorkerFactory: it brings the signed-in user's chats
 * from the replacement server into the database, the "general" channel's message included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppWorkerFactoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun syncChatsWorkerStoresTheServersChats() = runBlocking {
        // TestAccount signs in at construction, because signIn defaults to true, against this
        // test's backend and db, so the worker's repositories write to the database asserted on
        // below.
        val factory = TestAccount(app, backend, db).run { AppWorkerFactory(users, chats, phoneBooks, preferencesRepository, settings, preferences, api) }
        val executor = Executors.newSingleThreadExecutor()
        // The same executor serves as background executor and task executor. Both updater lambdas
        // throw, so the test fails if the worker reports progress or asks to run in the
        // foreground.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val message = id("message", "welcome")
        // The message must be absent first, so the later assertion shows the worker stored it.
        assertNull(db.getChatGroupDao().getMessage(message))

        // A null or non-coroutine worker makes this cast throw.
        val worker = factory.createWorker(app, SyncChatsWorker::class.java.name, params) as CoroutineWorker

        // doWork is a suspend function; runBlocking lets the test call it and wait for its Result.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals("Welcome to Acme chat!", db.getChatGroupDao().getMessage(message)!!.message.content)
    }
}
