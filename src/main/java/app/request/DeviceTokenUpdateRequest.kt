/*
 * Request body for a new device token, sent under both token keys with update_linked_devices
 * always true.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class DeviceTokenUpdateRequest(
    @c_2("device_token")
    private val deviceToken: String
) {

    @c_2("notification_token")
    private val notificationToken: String = deviceToken

    @c_2("update_linked_devices")
    private val updateLinkedDevices = true
}
