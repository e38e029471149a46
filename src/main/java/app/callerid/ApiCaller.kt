package app.callerid

import com.google.gson.annotations.SerializedName

/**
 * A number the user may present as caller id: display is the number shown, name its label.
 */
class ApiCaller(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("display") val display: String,
    @SerializedName("name") val name: String?,
    @SerializedName("supports_sms") val supportsSms: Boolean,
)
