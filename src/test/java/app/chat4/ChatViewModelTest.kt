// Lands in src/test/java/app/chat4/ with ChatViewModel (it waits for ChatViewFragment, as ChatRepositoryTest does);
// it passed (s3-chatview) with the real fragment compiled and only the three missing pieces stood in for.
package app.chat4

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.bifrost.ChatWebsocketService
import app.bifrost.MessageFlowSource
import app.chat2.JsonCodec
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.department.DepartmentRepository
import app.injection.ChatServiceProvider
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import app.resource.ResourceStatus
import chat.repo.ChatRepository
import com.beldavio.android_app.bifrost.messages.FileAttachment
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.internal.InstanceFactory
import java.util.Base64
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.id

/**
 * The chat screen's view model, wired as ChatViewFragment wires it: the opened channel loads from
 * the server (LoadChatDetailsLambda, then loadChat), and a message sent from it is in the chat
 * loaded again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatViewModelTest {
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
    fun openedChatLoadsAndShowsASentMessage() = runBlocking {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val repository = ChatRepository(app, preferences, prefs, api, db.getChatMessageDao(), db.getChatContactDao(), settings)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
        // The socket stays closed (its lifecycle never starts): loading and file messages go over REST.
        @Suppress("UNCHECKED_CAST")
        val socket = ChatServiceProvider(InstanceFactory.create(app) as InstanceFactory<Application>,
            Provider { TestBackend.client(backend) }, Provider<Lifecycle> { LifecycleRegistry() }, Provider { JsonCodec.gson }).get() as MessageFlowSource
        val service = ChatWebsocketService(app, socket, repository, users, contacts, prefs, preferences, JsonCodec.gson)
        val viewModel = ChatViewModel(app, prefs, repository, contacts, DepartmentRepository(db.getDepartmentDao()), service, preferences, JsonCodec.gson)
        val alice = id("user", "acme.alice")
        val general = id("channel", "general")
        viewModel.userId = alice
        viewModel.chatType = "channel"
        viewModel.chatId = general
        db.getChatGroupDao().saveGroups(repository.fetchLatestChatDetails(alice, "channel").getOrThrow().map { it.toDomain(alice) })
        suspend fun loaded() = repository.getChatDetailsFlow(general, alice, "channel").transformLatest(viewModel::loadChat)
            .first { it.status == ResourceStatus.SUCCESS }.data!!

        val before = loaded().messageFlow.value.size
        val file = FileAttachment("a.txt", "text/plain", Base64.getEncoder().encodeToString("a".toByteArray()))
        val sent = viewModel.sendFileMessage("hello", listOf(file), null).getOrThrow()

        val after = loaded().messageFlow.value
        assertEquals(before + 1, after.size)
        assertEquals("hello", after.single { it.message.uuid == sent.message.uuid }.message.content)
    }
}
