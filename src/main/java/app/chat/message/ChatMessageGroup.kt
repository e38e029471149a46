/*
 * Wraps one message with its thread, sender contact, quote, deliveries, reads, attachments and
 * reactions for display. Groups sort by the wrapped message's send time.
 */
package app.chat.message

import app.chat.contact.ChatContact
import app.chat.contact.ChatThread
import java.io.Serializable

class ChatMessageGroup(
    val message: ChatMessage,
) : Comparable<ChatMessageGroup>, Serializable{

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var chatGroup: ChatThread

    @JvmField var contact: ChatContact? = null
    @JvmField var quote: QuotedChatMessage? = null
    @JvmField var deliveries: List<MessageDelivery> = ArrayList()
    @JvmField var reads: List<MessageRead> = ArrayList()
    @JvmField var fileAttachments: List<FileAttachment> = ArrayList()
    @JvmField var reactions: List<Reaction> = ArrayList()


    var selected: Boolean = true

    override fun compareTo(other: ChatMessageGroup): Int {
        return this.message.time.compareTo(other.message.time)
    }


    /**
     * Falls back to the first attachment's name, then to "" when there is no attachment or it has
     * no name.
     */
    fun getPreviewText(): String {
        return message.content.ifEmpty {
            fileAttachments.firstOrNull()?.name.orEmpty()
        }
    }

    /**
     * An empty contactUuids set gives true, and deliveries to contacts outside the set are
     * ignored. For example, delivery ids {A, B, C} against {A, B} gives true.
     */
    fun deliveredToAll(contactUuids: Set<String>): Boolean {
        return deliveries.map { it.contactUuid }.toSet().containsAll(contactUuids)
    }

    fun readByAll(contactUuids: Set<String>): Boolean {
        return reads.map { it.contactUuid }.toSet().containsAll(contactUuids)
    }
}
