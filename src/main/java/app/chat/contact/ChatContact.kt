/*
 * Describes a chat contact by uuid, with display name, nickname, block and mute flags, unread
 * count and last message. It uses uuid as its NamedValue key but compares every field for
 * equality, so two contacts with the same key can still be unequal.
 */
package app.chat.contact

import java.io.Serializable

class ChatContact(
    val uuid: String,
    val userUuid: String,
    override val name: String?,
    val nickname: String? = null,
    val isBlocked: Boolean = true,
    val isMuted: Boolean = false,
    val unreadCount: Int? = null,
    val lastMessage: String? = null,
) : NamedValue, Serializable {
    override val key: String
        get() = uuid

    /**
     * Equality checks all eight constructor properties, and hashCode mixes the same eight, so
     * equal contacts always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChatContact
        if (uuid != other.uuid) return false
        if (userUuid != other.userUuid) return false
        if (name != other.name) return false
        if (nickname != other.nickname) return false
        if (isBlocked != other.isBlocked) return false
        if (isMuted != other.isMuted) return false
        if (unreadCount != other.unreadCount) return false
        if (lastMessage != other.lastMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + userUuid.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + isBlocked.hashCode()
        result = 31 * result + isMuted.hashCode()
        // An Int's hash is its own value, so the count is added directly, with null counted as 0.
        result = 31 * result + (unreadCount ?: 0)
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        return result
    }
}
