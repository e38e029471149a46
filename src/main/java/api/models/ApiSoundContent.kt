/*
 * Gson-mapped wrapper that carries a single content_url string for a sound.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class ApiSoundContent(
    @SerializedName("content_url") val contentUrl: String
)
