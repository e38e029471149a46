/*
 * Base request body for device registration; subclasses add their credential fields and pass the
 * device token, model and nickname up.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

open class DeviceRegistrationRequest(
    @c_2("device_token")
    private val deviceToken: String,

    @c_2("device_model")
    private val deviceModel: String?,

    @c_2("device_nickname")
    private val deviceNickname: String?
) {
    /**
     * Fixed values sent with every registration, whichever subclass builds it.
     */
    @c_2("device_platform")
    private val devicePlatform: String = "2"

    @c_2("app_variation")
    private val appVariation: Int = 2

    // The device token doubles as the notification token
    @c_2("notification_token")
    private val notificationToken: String = deviceToken
}
