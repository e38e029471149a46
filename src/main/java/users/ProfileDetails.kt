package users

import com.google.gson.annotations.SerializedName

/**
 * The profile a presence update carries along with the status.
 */
class ProfileDetails(
    @SerializedName("display_name") val displayName: String?
)
