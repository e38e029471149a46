package app.data.tenants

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
)
