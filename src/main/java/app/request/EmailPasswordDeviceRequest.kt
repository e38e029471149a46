/*
 * Request body adding an email address and password to the shared device registration fields of
 * DeviceRegistrationRequest.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class EmailPasswordDeviceRequest(
    @c_2("email_address")
    private val email: String,

    @c_2("password")
    private val password: String,

    deviceToken: String,

    deviceModel: String?,

    deviceNickname: String?

) : DeviceRegistrationRequest(deviceToken, deviceModel, deviceNickname)
