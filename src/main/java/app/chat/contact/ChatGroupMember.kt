package app.chat.contact

import java.util.Date

class ChatGroupMember(
    val chatGroupUuid: String,
    val memberUuid: String,
    val joinedAt: Date,
    val role: String?,
    val isAdmin: Boolean,
) {
    /**
     * Defaults to joined now, with no role and not admin.
     */
    constructor(chatGroupUuid: String, memberUuid: String) : this(chatGroupUuid, memberUuid, Date(), null, false)
}
