/*
 * Request body adding an ID token to the shared device registration fields of
 * DeviceRegistrationRequest.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class IdTokenDeviceRequest(
    @c_2("id_token")
    private val idToken: String,

    deviceToken: String,

    deviceModel: String?,

    deviceNickname: String?

) : DeviceRegistrationRequest(deviceToken, deviceModel, deviceNickname)
