/*
 * Models a chat thread with its type, flags and integration details, plus last-message, unread and
 * typing state that is set after construction. The type string sets isUser, isChannel and
 * isThread, and the integration type picks a ChatSource that chooses the content capabilities.
 */
package app.chat.contact

import java.io.Serializable
import java.time.Instant
import java.time.temporal.ChronoUnit

class ChatThread(
    @JvmField val uuid: String,
    @JvmField val userUuid: String,
    @JvmField val type: String,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val createdBy: String?,
    @JvmField val createdAt: Instant,
    @JvmField val updatedAt: Instant?,
    @JvmField val isPrivate: Boolean,
    @JvmField val isJoined: Boolean,
    @JvmField val isMuted: Boolean,
    @JvmField val isPinned: Boolean,
    @JvmField val isMarkedUnread: Boolean,
    @JvmField val integrationType: String?,
    @JvmField val integrationNumber: String?,
    @JvmField val isArchived: Boolean,
) : Serializable {
    val isUser: Boolean = type == "user"
    /**
     * Anything other than user or integration counts as a channel, so a thread-type thread is both
     * a channel and a thread.
     */
    val isChannel: Boolean = !isUser && type != "integration"
    val isThread: Boolean = type == "thread"

    @JvmField var lastMessageUuid: String? = null
    @JvmField var lastMessage: String? = null
    @JvmField var lastMessageAt: Instant? = null
    @JvmField var lastMessageFrom: String? = null
    @JvmField var unreadCount: Int? = null
    @JvmField var syncedAt: Instant? = null
    @JvmField var notificationAt: Instant? = null
    var lastTypingAt: Instant? = null

    fun getSourceType(): ChatSource? {
        // Null without an integration type; matching ignores case, so SMS gives Sms and any
        // unmatched name gives Unknown.
        return integrationType?.let { src ->
            ChatSource.entries.find { it.name.equals(src, ignoreCase = true) } ?: ChatSource.Unknown
        }
    }

    /**
     * Sms gets its own limits and other sources share one set; only a null integration type gives
     * UNRESTRICTED.
     */
    val rateLimit get() = when (integrationType?.let { getSourceType() }) {
        ChatSource.Sms -> ContentCapabilities(3, 750, false, false, false, true, false)
        null -> ContentCapabilities.UNRESTRICTED
        else -> ContentCapabilities(10, 500, false, false, false, false, false)
    }

    // True when lastTypingAt is at least 10 seconds after the newest of updatedAt and lastMessageAt
    fun isTyping(): Boolean {
        val typingAt = lastTypingAt ?: return false
        // If neither updatedAt nor lastMessageAt is set, any typing time counts. Example: message
        // at t and typing at t plus 15 seconds gives true; typing at t plus 5 seconds gives false.
        val messageAt = listOfNotNull(updatedAt, lastMessageAt).maxOrNull() ?: return true
        return messageAt < typingAt && ChronoUnit.SECONDS.between(messageAt, typingAt) >= 10
    }
}
