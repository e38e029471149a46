package app.worker

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import activation.coroutines.ActivationRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import chat.repo.ChatRepository
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.workers.chat.SyncChatsWorker
import com.google.firebase.FirebaseApp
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
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)

    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun syncChatsWorkerStoresTheServersChats() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val chats = ChatRepository(app, preferences, prefs, api, db.getChatGroupDao(), db.getChatContactDao(), settings)
        val factory = AppWorkerFactory(users, chats, PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings),
            prefs, settings, preferences, api)
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val message = id("message", "welcome")
        assertNull(db.getChatGroupDao().getMessage(message))

        val worker = factory.createWorker(app, SyncChatsWorker::class.java.name, params) as CoroutineWorker

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals("Welcome to Acme chat!", db.getChatGroupDao().getMessage(message)!!.message.content)
    }
}
