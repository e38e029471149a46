package app.mailbox.db

import api.models.ApiMailboxMenu
import java.time.Instant

/**
 * One row of the mailbox_menus table: a mailbox menu a user's calls can be routed to.
 */
data class GalreNixItem(
    @JvmField val id: Int,
    @JvmField val userUuid: String,
    @JvmField val uuid: String?,
    @JvmField val name: String,
    @JvmField val extension: Int,
    @JvmField val syncedAt: Instant
) {
    /**
     * id is 0 and syncedAt is when this object is built, as for sounds and hunt groups.
     */
    constructor(userUuid: String, apiMailboxMenu: ApiMailboxMenu) : this(
        id = 0,
        userUuid = userUuid,
        uuid = apiMailboxMenu.uuid,
        name = apiMailboxMenu.name,
        extension = apiMailboxMenu.extensionNumber,
        syncedAt = Instant.now()
    )
}
