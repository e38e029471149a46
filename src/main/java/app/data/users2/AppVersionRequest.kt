/*
 * Request body whose Gson-serialized "version" field defaults to a fixed string.
 */
package app.data.users2

import com.google.gson.annotations.SerializedName

data class AppVersionRequest(
    @SerializedName("version")
    private val version: String = "5.3.16"
)
