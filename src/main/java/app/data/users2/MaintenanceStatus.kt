package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * Mapping:
 * <pre>
 * {
 *   "code": string,
 *   "set_by": string,
 *   "time": string
 * }
 * </pre>
 */
class MaintenanceStatus (
    @SerializedName("code")
    private val code: String,

    @SerializedName("set_by")
    private val setBy: String,

    @SerializedName("time")
    private val time: String?
)
