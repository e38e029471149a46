/*
 * Device record read from a response. getPlatform folds the numeric platform code into
 * DevicePlatform, getDisplayName picks a label, and toDevice builds a UserAccount from the
 * embedded user details.
 */
package app.request

import api.models.ApiUser
import app.data.users2.DevicePlatform
import app.data.users2.PlatformType
import app.data.users2.UserAccount
import com.google.gson.annotations.SerializedName as c_2

class DeviceInfo {

    @c_2("device_uuid")
    var deviceUuid: String? = null
        private set

    @c_2("device_token")
    var deviceToken: String? = null
        private set

    @c_2("device_platform")
    private var devicePlatform: Int = 0

    @c_2("device_model")
    private var deviceModel: String? = null

    @c_2("device_nickname")
    private var deviceNickname: String? = null

    @c_2("account_id")
    private var accountId: Int? = null

    @c_2("account_name")
    private var accountName: String? = null

    @c_2("user_details")
    var userDetails: ApiUser? = null
        private set

    @c_2("global_recording")
    private var globalRecording: Boolean? = null

    fun getPlatform(): DevicePlatform {
        // Unmatched platform codes fall back to the last entry
        val platformType = PlatformType.values().firstOrNull { it.code == devicePlatform } ?: PlatformType.Unknown
        // Phone and Tablet both become DevicePlatform.Phone, so a code matching Tablet yields
        // Phone; Unknown and any other type yield DevicePlatform.Unknown.
        return when (platformType) {
            PlatformType.Phone, PlatformType.Tablet -> DevicePlatform.Phone
            PlatformType.Desktop -> DevicePlatform.Desktop
            else -> DevicePlatform.Unknown
        }
    }

    fun getDisplayName(): String? {
        // The nickname wins when present, the model is used only when the nickname is null, and
        // null is returned if both are.
        return deviceNickname ?: deviceModel
    }

    fun toDevice(): UserAccount {
        // Throws NullPointerException when user_details was absent, so call this only on records
        // that carry user details.
        return userDetails!!.toUser()
            .also { u ->
                u.bio = deviceUuid
                u.avatarUrl = accountName
                globalRecording?.let { u.globalRecording = it }
            }
    }
}
