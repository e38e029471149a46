package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * Signs a desktop in to a meeting: id is the text of the meeting QR code.
 */
class MeetQrRequest(
    @SerializedName("id") val id: String
)
