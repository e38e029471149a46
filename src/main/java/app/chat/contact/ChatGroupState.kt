/*
 * Holds a chat group's pinned flag and the time it last changed; equality compares all three
 * fields.
 */
package app.chat.contact

import java.time.Instant
import java.util.Objects

class ChatGroupState(
    @JvmField val chatGroupUuid: String,
    @JvmField val isPinned: Boolean,
    @JvmField val updatedAt: Instant,
) {
    /**
     * Stamps updatedAt with Instant.now(), so two otherwise identical states made at different
     * moments are not equal.
     */
    constructor(chatGroupUuid: String, isPinned: Boolean) : this(chatGroupUuid, isPinned, Instant.now())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatGroupState) return false
        if (isPinned != other.isPinned) return false
        if (chatGroupUuid != other.chatGroupUuid) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(chatGroupUuid, isPinned, updatedAt)
    }
}
