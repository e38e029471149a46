// Lands in src/test/java/chat/repo/ once ChatRepository is in the build (it waits for ChatViewFragment, whose closure
// waits on app.compose.setAppContent, activation's DialogClickDispatcher/DialogCancelListener and app/avatar/AvatarComposables);
// it passed (s3-chatview) with the real fragment compiled and only those three stood in for.
package chat.repo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat3.SendMessageRequest
import com.beldavio.android_app.bifrost.messages.FileAttachment
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import java.util.Base64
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
 * A file message sent through ChatRepository into an opened conversation reaches the server (stored
 * with its bytes for the channel) and the device's database; fetched again, the server lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun sentFileMessageIsStoredOnTheServerAndReadBack() = runBlocking {
        val repository = TestAccount(app, backend, db).chats
        val alice = id("user", "acme.alice")
        val general = id("channel", "general")
        val bytes = "report".toByteArray()
        val file = FileAttachment("report.txt", "text/plain", Base64.getEncoder().encodeToString(bytes))

        // The chat list stores the conversations (as LatestChatsFlowLambda does) before one is opened.
        db.getChatGroupDao().saveGroups(repository.fetchLatestChatDetails(alice, "channel").getOrThrow().map { it.toDomain(alice) })
        val sent = repository.sendFileMessage(alice, SendMessageRequest(alice, general, "channel", "see attached", listOf(file), null)).getOrThrow()

        val onServer = backend.store.messages[sent.message.uuid]!!
        assertEquals(listOf(alice, general, "see attached"), listOf(onServer.from, onServer.to, onServer.content))
        assertEquals("report", String(onServer.files.single().bytes))
        assertEquals("see attached", db.getChatMessageDao().getMessage(sent.message.uuid)!!.message.content)
        val fetched = repository.fetchChatLatest(alice, "channel", general, null).getOrThrow()
        assertEquals(sent.message.uuid, fetched.getDetailedMessages().first().message.uuid)
        assertEquals(listOf("report.txt"), db.getChatMessageDao().getLatestMessages(general).first().files.map { it.name })
    }
}
