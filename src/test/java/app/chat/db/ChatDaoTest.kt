/*
 * Writes a conversation and then two bundles for the same message through ChatMessageDao, and
 * reads the message back with getMessage and getConversation. The second bundle carries only a new
 * reaction. The assertions show that its reaction list takes the place of the stored one, while
 * its empty file and receipt lists leave the earlier rows in place. Rows are compared through
 * TestDatabase.fieldsOf rather than by object equality.
 */
package app.chat.db

import android.app.Application
import app.chat.contact.ChatGroup
import app.chat.message.ChatMessage
import app.chat.message.FileAttachment
import app.chat.message.MessageBundle
import app.chat.message.MessageDelivery
import app.chat.message.MessageRead
import app.chat.message.Reaction
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A chat message as ChatRepository stores it from the server (its conversation first, then the message
 * bundle with its files, receipts and reactions) and reads it back by uuid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatDaoTest {
    /**
     * Opened for each test instance and closed after it.
     */
    private val db: AppDatabase = TestDatabase.open()
    private val dao = db.getChatMessageDao()

    @After
    fun close() = TestDatabase.close(db)

    @Test
    fun messageIsStoredWithItsFilesReceiptsAndLatestReactions() = runBlocking {
        dao.saveThreads(arrayListOf(ChatGroup("g1", "u1", "channel", "Team", "About", "u1", Instant.ofEpochMilli(1_000), null,
            "m0", "earlier", Instant.ofEpochMilli(40_000), "c3", 0, false, null, null, false)))
        // Sent by c2 at 50 s, later than the chat's last message at 40 s.
        val message = ChatMessage("m1", "g1", "c2", "g1", "channel", "hello", Instant.ofEpochMilli(50_000))
        val file = FileAttachment("f1", "m1", 0, "a.png", "image/png", 123, "{}")
        dao.applyMessageUpdates(listOf(MessageBundle(message, listOf(file), listOf(Reaction("r1", "m1", "c3", "+1", Date(60_000))),
            listOf(MessageDelivery("m1", "c3", Date(55_000))), listOf(MessageRead("m1", "c3", Date(56_000))))))
        val reaction = Reaction("r2", "m1", "c4", "smile", Date(61_000))
        // The same message again, with no files or receipts and only reaction r2.
        dao.applyMessageUpdates(listOf(MessageBundle(message, emptyList(), listOf(reaction), emptyList(), emptyList())))

        val stored = dao.getMessage("m1")!!
        assertEquals(TestDatabase.fieldsOf(message), TestDatabase.fieldsOf(stored.message))
        // The chat's summary takes the new message: its text, its sender c2, and an unread count
        // of 1 even though the message was applied twice.
        assertEquals(listOf("g1", "hello", "c2", 1), stored.chatGroup.run { listOf(uuid, lastMessage, lastMessageFrom, unreadCount) })
        assertEquals(listOf(TestDatabase.fieldsOf(file)), stored.fileAttachments.map { TestDatabase.fieldsOf(it) })
        assertEquals(listOf(TestDatabase.fieldsOf(reaction)), stored.reactions.map { TestDatabase.fieldsOf(it) })
        assertEquals(listOf("c3" to Date(55_000)), stored.deliveries.map { it.contactUuid to it.deliveredAt })
        assertEquals(listOf("c3" to Date(56_000)), stored.reads.map { it.contactUuid to it.readAt })
        // The conversation carries the message as its last one.
        assertEquals("m1", dao.getConversation("g1")!!.group?.message?.uuid)
    }
}
