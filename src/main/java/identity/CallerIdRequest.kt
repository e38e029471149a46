package identity

import com.google.gson.annotations.SerializedName

/**
 * A null callerId withholds the number.
 */
class CallerIdRequest(
    @SerializedName("caller_id") val callerId: String?
)
