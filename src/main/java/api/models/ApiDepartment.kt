/*
 * Gson-mapped department record holding its uuid, name, description and the strings listed under
 * users.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class ApiDepartment(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("users") val users: List<String>
)
