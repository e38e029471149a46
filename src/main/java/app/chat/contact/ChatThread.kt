package app.chat.contact

import java.io.Serializable
import java.time.Instant
import java.time.temporal.ChronoUnit

class ChatThread(
    val uuid: String,
    val userUuid: String,
    val type: String,
    val name: String?,
    val avatarUrl: String?,
    val initials: String?,
    val createdAt: Instant,
    val updatedAt: Instant?,
    val isArchived: Boolean,
    val isPinned: Boolean,
    val isMuted: Boolean,
    val isHidden: Boolean,
    val isBlocked: Boolean,
    val source: String?,
    val sourceDetail: String?,
    val isDeleted: Boolean,
) : Serializable {
    val isUser: Boolean = type == "user"
    /**
     * Integration threads are neither user nor channel, while "thread" types count as channels.
     */
    val isChannel: Boolean = !isUser && type != "integration"
    val isThread: Boolean = type == "thread"

    var lastMessageUuid: String? = null
    var lastReadUuid: String? = null
    var lastReadAt: Instant? = null
    var lastMessageType: String? = null
    var unreadCount: Int? = null
    var lastTypingAt: Instant? = null
    var lastSeenAt: Instant? = null

    fun getSourceType(): ChatSource? {
        // A null source gives null, and any name with no entry maps to Unknown, ignoring case.
        return source?.let { src ->
            ChatSource.entries.find { it.name.equals(src, ignoreCase = true) } ?: ChatSource.Unknown
        }
    }

    /**
     * Only a missing source is unrestricted; Unknown shares the default limits with other non-SMS
     * sources.
     */
    fun getRateLimit() = when (source?.let { getSourceType() }) {
        ChatSource.Sms -> ContentCapabilities(3, 750, false, false, false, true, false)
        null -> ContentCapabilities.UNRESTRICTED
        else -> ContentCapabilities(10, 500, false, false, false, false, false)
    }

    // True when lastTypingAt is at least 10 seconds after the newest of updatedAt and lastReadAt
    fun isTyping(): Boolean {
        val typingAt = lastTypingAt ?: return false
        // With a typing time but neither updatedAt nor lastReadAt, typing is reported.
        val messageAt = listOfNotNull(updatedAt, lastReadAt).maxOrNull() ?: return true
        return messageAt < typingAt && ChronoUnit.SECONDS.between(messageAt, typingAt) >= 10
    }
}
