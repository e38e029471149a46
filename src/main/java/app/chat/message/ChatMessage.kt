/*
 * Holds one chat message with its sender, recipient, recipient kind, content and timestamps, and
 * orders messages by send time. Its chatId is derived, not given: the secondary constructor
 * computes it, and updateName can reassign it.
 */
package app.chat.message

import java.io.Serializable
import java.time.Instant

class ChatMessage(
    @JvmField val uuid: String,
    @JvmField var chatId: String,
    @JvmField val from: String,
    @JvmField val to: String,
    @JvmField val toType: String,
    @JvmField val content: String,
    @JvmField val time: Instant = Instant.now(),
    @JvmField val modifiedTime: Instant? = null,
    @JvmField var readTime: Instant? = null,
    @JvmField var replyToUuid: String? = null,
    @JvmField var status: Int = 0
) : Comparable<ChatMessage>, Serializable {
    /**
     * For toType "user" chatId is the sender, otherwise the recipient. For a message the local
     * user sends to "B", this gives the local user's id, while updateName gives "B".
     */
    constructor(
        uuid: String,
        from: String,
        to: String,
        toType: String,
        content: String,
        time: Instant,
        modifiedTime: Instant?
    ) : this(
        uuid = uuid,
        chatId = if (toType != "user") to else from,
        from = from,
        to = to,
        toType = toType,
        content = content,
        time = time,
        modifiedTime = modifiedTime,
        readTime = null,
        replyToUuid = null,
        status = 0
    )

    /**
     * Orders by send time only, so two messages with equal time compare as 0 even if they differ.
     */
    override fun compareTo(other: ChatMessage): Int {
        return time.compareTo(other.time)
    }

    /**
     * With toType "user", to "me" and from "B", updateName("me") sets chatId to "B".
     */
    fun updateName(localUserId: String) {
        // A direct message to the local user belongs to the sender's chat; anything else to the recipient's.
        val isFromMyAccountUser = "user" == toType && localUserId == to
        chatId = if (isFromMyAccountUser) from else to
    }
}
