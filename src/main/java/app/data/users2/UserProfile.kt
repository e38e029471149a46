package app.data.users2

import com.google.gson.annotations.SerializedName
import app.calls.ParkingSlot
import users.ProfileDetails
import java.util.Date

/**
 * The presence of one user: its status and, when the server sent them, when it was set (in
 * milliseconds), the app and chat states, the aux code, queue availability and global DND.
 */
class UserProfile(
    @SerializedName("sipuser") val userName: String?,
    @SerializedName("status") val status: String?,
) {
    @SerializedName("time")
    var time: Long = 0

    @SerializedName("app")
    var app: AppStatus? = null

    @SerializedName("details")
    var details: ProfileDetails? = null

    @SerializedName("chat")
    var chat: ChatInfo? = null

    @SerializedName("aux_code")
    var auxCode: AuxCode? = null

    @SerializedName("queue_available")
    var queueAvailable: Boolean = false

    @SerializedName("global_dnd")
    var globalDnd: Boolean? = null

    /**
     * This presence of a "<slot>@parking" user as the parking slot dialled by shortCode. The
     * display name is the other party: the caller for an initiator, the callee otherwise.
     */
    fun toTicket(shortCode: String) = ParkingSlot(userName!!.substringBefore("@").toInt(), shortCode).also {
        it.direction = status
        it.time = Date(time)
        if (status == "initiator") it.fromNumber = details?.displayName else it.toNumber = details?.displayName
    }
}
