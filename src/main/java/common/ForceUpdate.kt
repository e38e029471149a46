package common

import com.google.gson.annotations.SerializedName

/**
 * The lowest app version the server still accepts; null when no update is forced.
 */
class ForceUpdate(
    @SerializedName("version") val version: String?
)
