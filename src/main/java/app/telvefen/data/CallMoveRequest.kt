package app.telvefen.data

import com.google.gson.annotations.SerializedName

/**
 * target is "<type>:<data>", e.g. the device a running call moves to.
 */
class CallMoveRequest(
    @SerializedName("target") val target: String
)
