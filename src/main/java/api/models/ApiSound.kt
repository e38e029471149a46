/*
 * Gson-mapped sound entry with its uuid, display name, stored file name and is_shared flag.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class ApiSound(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("file_name") val fileName: String,
    @SerializedName("is_shared") val shared: Boolean
)
