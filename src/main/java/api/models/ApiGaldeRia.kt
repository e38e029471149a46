/*
 * Gson-mapped record holding a uuid, a name, a numeric extension_number and the strings listed
 * under members.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class ApiGaldeRia(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("extension_number") val extensionNumber: Int,
    @SerializedName("members") val members: List<String>
)
