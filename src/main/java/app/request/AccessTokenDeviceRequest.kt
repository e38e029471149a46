/*
 * Request body that adds an access token to the shared device registration fields inherited from
 * DeviceRegistrationRequest.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class AccessTokenDeviceRequest(

    @c_2("access_token")
    private val accessToken: String,

    deviceToken: String,

    deviceModel: String?,

    deviceNickname: String?

) : DeviceRegistrationRequest(deviceToken, deviceModel, deviceNickname)
