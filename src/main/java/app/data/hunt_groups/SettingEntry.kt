package app.data.hunt_groups

/**
 * One row of the global_settings table. itemType says what the entry is (3 a favourite contact, 4
 * an unpinned chat, 8 the transfer mode ...); dataUuid or dataBoolean carries its value, and
 * tenantId is the user the setting belongs to (column user_uuid). id is 0 until the row is stored.
 */
data class SettingEntry(
    @JvmField val id: Int = 0,
    @JvmField val itemType: Int,
    @JvmField val dataUuid: String?,
    @JvmField val dataBoolean: Boolean?,
    @JvmField val tenantId: String,
)
