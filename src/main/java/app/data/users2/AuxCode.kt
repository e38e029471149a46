package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * The aux code an agent is in, e.g. "available".
 */
class AuxCode(
    @SerializedName("code") val code: String?
)
