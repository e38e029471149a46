package app.chat.contact

import java.time.Instant

/**
 * The chat_groups columns that a conversation listing from the server fills in: the group itself,
 * its last message and unread count, and its integration. Written with @Insert/@Update of
 * ChatThread's table; the flags it does not carry keep their stored or default values.
 */
class ChatGroup(
    @JvmField val uuid: String,
    @JvmField val userUuid: String,
    @JvmField val type: String,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val createdBy: String?,
    @JvmField val createdAt: Instant,
    @JvmField val updatedAt: Instant?,
    @JvmField val lastMessageUuid: String?,
    @JvmField val lastMessage: String?,
    @JvmField val lastMessageAt: Instant?,
    @JvmField val lastMessageFrom: String?,
    @JvmField val unreadCount: Int?,
    @JvmField val isMuted: Boolean,
    @JvmField val integrationType: String?,
    @JvmField val integrationNumber: String?,
    @JvmField val isArchived: Boolean,
)
