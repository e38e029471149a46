package app.chat.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat2.JsonCodec
import app.chat3.Conversation
import com.beldavio.android_app.bifrost.messages.ChatMessageUtils
import com.beldavio.android_app.bifrost.messages.JsonRpcJsonRequest
import com.beldavio.android_app.data.AppDatabase
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import com.beldavio.android_app.data.TestDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A chat message as the chat websocket delivers it (JSON-RPC notify_message) is parsed by
 * ChatMessageUtils, stored through the chat DAO the way the repository stores incoming messages
 * into a chat the chat list sync stored, and read back as the chat list and the conversation show
 * it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncomingChatMessageTest {

    @Test
    fun incomingMessageIsStoredAndReadBackWithItsChat() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(context)
        val db = AppDatabase.provider.getInstance(context)
        val chatDao = db.getChatMessageDao()

        // Bob's direct chat with Alice, as the chat list sync stores what GET /app/chat/latest lists.
        val listed = JsonCodec.gson.fromJson(
            """{"uuid":"bob","type":"user","display_name":"Bob","last_message_uuid":"m0",
            "last_message":"Hi Bob","last_message_at":"2024-03-01T09:00:00Z",
            "last_message_from":"alice","unread_count":0}""",
            Conversation::class.java
        )
        chatDao.saveGroups(listOf(listed.toDomain("alice")))

        val request = JsonCodec.gson.fromJson(
            """{"jsonrpc":"2.0","method":"notify_message","params":{"uuid":"m1","from":"bob",
            "to":"alice","to_type":"user","time":"2024-03-01T10:00:00Z",
            "updated_at":"2024-03-01T10:00:00Z","content":"Hello Alice",
            "files":[{"uuid":"f1","name":"plan.pdf","content_type":"application/pdf","size":2048}]}}""",
            JsonRpcJsonRequest::class.java
        )
        val bundle = ChatMessageUtils.parseChatMessage(JsonCodec.gson, request, "alice")!!
        // A direct message to the local user belongs to the sender's chat.
        assertEquals("bob", bundle.message.chatId)
        chatDao.applyMessageUpdates(listOf(bundle))

        val header = chatDao.getChatHeader("bob")!!
        assertEquals("Hello Alice", header.thread.lastMessage)
        assertEquals("bob", header.thread.lastMessageFrom)
        assertEquals(1, header.thread.unreadCount)
        assertEquals(listOf("bob"), chatDao.observeJoinedGroupsOnce("alice").map { it.thread.uuid })

        val conversation = chatDao.getConversation("bob")!!
        val message = conversation.messages.single()
        assertEquals("m1", message.message.uuid)
        assertEquals(listOf("plan.pdf"), message.fileAttachments.map { it.name })
        assertEquals("application/pdf", message.fileAttachments.single().mimeType)

        // Alice reads the chat: the read receipt clears the unread count.
        chatDao.saveReceipt("bob", "alice", message.message.time.toEpochMilli())
        assertEquals(0, chatDao.getChatHeader("bob")!!.thread.unreadCount)
        TestDatabase.close(db)
    }

    private suspend fun RecordDao.observeJoinedGroupsOnce(userUuid: String) =
        observeJoinedGroups(listOf("user", "channel"), userUuid).first()
}
