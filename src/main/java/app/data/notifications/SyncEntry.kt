package app.data.notifications

import java.time.Instant

/**
 * One row of the caller_ids table: a number a user may present as caller id. display is what the
 * callee sees, name an optional label. id is 0 until the row is stored.
 */
data class SyncEntry(
    @JvmField val id: Int,
    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val display: String,
    @JvmField val name: String?,
    @JvmField val supportsSms: Boolean,
    @JvmField val syncedAt: Instant,
) {
    /** The label shown beside the number. */
    val displayName: String? get() = name

    /** Whether messages can be sent under this caller id; only these are offered for messaging. */
    val active: Boolean get() = supportsSms
}
