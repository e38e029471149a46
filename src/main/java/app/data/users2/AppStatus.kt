package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * The state of a user's app, "open" while it runs.
 */
class AppStatus(
    @SerializedName("status") val status: String?
)
