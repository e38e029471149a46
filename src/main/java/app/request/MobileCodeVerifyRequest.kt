/*
 * Request body submitting the received activation code for a mobile number, together with the
 * device token, model and nickname.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

data class MobileCodeVerifyRequest(

    @c_2("mobile_number")
    private val mobileNumber: String?,

    @c_2("activation_code")
    private val activationCode: String,

    @c_2("device_token")
    private val deviceToken: String,

    @c_2("device_model")
    private val deviceModel: String?,

    @c_2("device_nickname")
    private val deviceNickname: String?
)
{
    /**
     * Constant fields with the same values MobileCodeRequest sends.
     */
    @c_2("device_platform")
    private val devicePlatform = "2"

    @c_2("app_id")
    private val appId = 2
}
