/*
 * Records one member's place in a chat group: join time, optional role and admin flag.
 */
package app.chat.contact

import java.util.Date

class ChatGroupMember(
    @JvmField val chatGroupUuid: String,
    @JvmField val memberUuid: String,
    @JvmField val joinedAt: Date,
    @JvmField val role: String?,
    @JvmField val isAdmin: Boolean,
) {
    /**
     * The short form stamps the current time, no role and no admin rights.
     */
    constructor(chatGroupUuid: String, memberUuid: String) : this(chatGroupUuid, memberUuid, Date(), null, false)
}
