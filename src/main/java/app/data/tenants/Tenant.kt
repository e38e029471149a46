package app.data.tenants

/**
 * One row of the tenants table: an inter-tenant organisation that a user can call, dialled through
 * its prefix. id is 0 until the row is stored.
 */
data class Tenant(
    @JvmField val id: Int = 0,
    @JvmField val prefix: Int,
    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val name: String,
    @JvmField val favourite: Boolean = false,
)
