package twofactor

import com.google.gson.annotations.SerializedName

/**
 * The data of a login_request push: someone signs in as the user on another device, which this
 * device approves or rejects.
 */
class Login2FADocument(
    @SerializedName("user_id") val userId: String,
    @SerializedName("request_id") val requestId: String,
    @SerializedName("device") val device: String?,
    @SerializedName("location") val location: String?,
)
