package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * Mapping:
 * <pre>
 * {
 *   "available": boolean
 * }
 * </pre>
 */
class AvailabilityResponse (
    @SerializedName("available")
    private val available: Boolean
)
