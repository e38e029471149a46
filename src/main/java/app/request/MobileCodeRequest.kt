/*
 * Request body asking for a code for a mobile number, with constant app, platform and invite
 * fields added to every instance.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

data class MobileCodeRequest(

    @c_2("device_token")
    private val deviceToken: String,

    @c_2("mobile_number")
    private val mobileNumber: String,

    @c_2("locale")
    private val locale: String?
) {

    /**
     * Starts false, and nothing in this class assigns it again.
     */
    @c_2("require_invite")
    private var requireInvite = false

    @c_2("app_id")
    private val appId = 2

    @c_2("device_platform")
    private val devicePlatform = "2"
}
