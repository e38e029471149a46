package app.data

import com.google.gson.annotations.SerializedName

/**
 * The company a deployment code belongs to.
 */
class Deployment(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String?,
)
