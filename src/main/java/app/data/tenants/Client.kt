package app.data.tenants

import directory.UserDto
import java.time.Instant

/**
 * One row of the clients table: a member of a tenant. id is 0 until the row is stored.
 */
data class Client(
    @JvmField val id: Int = 0,
    @JvmField val uuid: String,
    @JvmField val extensionNumber: Int,
    @JvmField val displayName: String,
    @JvmField val sipName: String,
    @JvmField val avatarKey: String?,
    @JvmField val canChat: Boolean?,
    @JvmField val syncedAt: Instant,
    @JvmField val tenantUuid: String,
) {
    /**
     * A client as the inter-tenant directory lists it, stored for tenantUuid at the time of the
     * fetch.
     */
    constructor(user: UserDto, tenantUuid: String) : this(
        uuid = user.uuid,
        extensionNumber = user.extensionNumber,
        displayName = user.displayName,
        sipName = user.sipName,
        avatarKey = user.avatarKey,
        canChat = user.canChat,
        syncedAt = Instant.now(),
        tenantUuid = tenantUuid,
    )

    /** The name the tenant screen shows ([displayName]). */
    val name: String
        get() = displayName

    /** The extension as dialled after the tenant's prefix ([extensionNumber]). */
    val extension: String
        get() = extensionNumber.toString()

    /** The file key of the avatar, which the avatar URL names ([avatarKey]). */
    val avatarId: String?
        get() = avatarKey
}
