package directory

import com.google.gson.annotations.SerializedName

/**
 * A user of another tenant, as the inter-tenant directory lists it.
 */
class UserDto(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("extension_number") val extensionNumber: Int,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("sip_name") val sipName: String,
    @SerializedName("avatar_key") val avatarKey: String?,
    @SerializedName("can_chat") val canChat: Boolean?,
)
