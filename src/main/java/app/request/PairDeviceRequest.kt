/*
 * Request body pairing a device by pair code; unlike the other device requests here, the model
 * must be non-null.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class PairDeviceRequest(
    @c_2("pair_code")
    private val pairCode: String,
    @c_2("device_token")
    private val deviceToken: String,
    @c_2("device_model")
    private val deviceModel: String,
    @c_2("device_nickname")
    private val deviceNickname: String?
) {

    @c_2("device_platform")
    private val devicePlatform = "2"

    @c_2("app_id")
    private val appId = 2

    /**
     * Copied from deviceToken at construction, so both keys always carry the same token.
     */
    @c_2("notification_token")
    private val notificationToken: String = deviceToken
}
