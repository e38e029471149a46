package app.chat.contact

import java.time.Instant

/**
 * The chat_groups columns that a room listing from the server fills in: the group itself and its
 * private, joined, muted and archived flags, without last-message data.
 */
class ChatGroupBasic(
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
    @JvmField val integrationType: String?,
    @JvmField val integrationNumber: String?,
    @JvmField val isArchived: Boolean,
) {
    /**
     * A channel as a room listing gives it: no integration, not archived. The room's uuid comes
     * from the server and must be present.
     */
    constructor(
        uuid: String?,
        userUuid: String,
        name: String?,
        description: String?,
        createdBy: String?,
        createdAt: Instant,
        updatedAt: Instant?,
        isPrivate: Boolean,
        isJoined: Boolean,
        isMuted: Boolean,
    ) : this(uuid!!, userUuid, "channel", name, description, createdBy, createdAt, updatedAt, isPrivate, isJoined, isMuted, null, null, false)
}
