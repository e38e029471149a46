package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * A user's chat presence.
 */
class ChatInfo(
    @SerializedName("status") val status: String?
)
