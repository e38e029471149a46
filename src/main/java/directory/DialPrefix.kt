package directory

import com.google.gson.annotations.SerializedName

/**
 * Another tenant that can be dialled through its prefix.
 */
class DialPrefix(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("prefix") val prefix: Int,
)
