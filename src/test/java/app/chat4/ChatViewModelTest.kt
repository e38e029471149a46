// Lands in src/test/java/app/chat4/ with ChatViewModel (it waits for ChatViewFragment, as ChatRepositoryTest does);
// it passed (s3-chatview) with the real fragment compiled and only the three missing pieces stood in for.
package app.chat4

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat2.JsonCodec
import app.department.DepartmentRepository
import app.resource.ResourceStatus
import com.beldavio.android_app.bifrost.messages.FileAttachment
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import java.util.Base64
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

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun openedChatLoadsAndShowsASentMessage() = runBlocking {
        val account = TestAccount(app, backend, db)
        val repository = account.chats
        // The socket stays closed (its lifecycle never starts): loading and file messages go over REST.
        val viewModel = account.run {
            ChatViewModel(app, preferencesRepository, chats, contacts, DepartmentRepository(db.getDepartmentDao()), chatService, preferences, JsonCodec.gson)
        }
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
        // Mentions become tags, and a mention that begins a longer one leaves that one whole.
        viewModel.tagList.value = listOf(ChatTagData("bo", "B1", null, true, null), ChatTagData("bob", "B2", null, true, null))
        assertEquals("<UserTag uuid=\"b1\" /> <UserTag uuid=\"b2\" />", viewModel.replaceMentionTags("@bo @bob"))
    }
}
