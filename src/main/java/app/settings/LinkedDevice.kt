/*
 * Holds one linked device's identity, owner, platform, optional name and current-device flag.
 */
package app.settings

import app.data.users2.DevicePlatform as DeviceType

data class LinkedDevice(
    val uuid: String,
    val userUuid: String,
    val type: DeviceType,
    val name: String?,
    val isCurrentDevice: Boolean,
)
