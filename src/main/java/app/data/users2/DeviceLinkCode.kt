package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * The code a desktop app shows as JSON in its QR code; posted as is to link that desktop.
 */
class DeviceLinkCode(
    @SerializedName("code") val code: String
)
