/*
 * One parking slot as read by Gson: slot number and short code from the constructor, occupancy
 * fields set after. Display values all derive from direction: caller and callee numbers, status
 * text, icon and colour resource ids.
 */
package app.calls

import com.beldavio.android_app.R
import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

/**
 * The vars below stay null unless the parsed data sets them.
 */
class ParkingSlot(
    @c_2("slot_number") val slotNumber: Int,
    @c_2("short_code") val code: String,
) {
    /** The short code that dials this slot. */
    val shortCode: String
        get() = code

    @c_2("direction")
    var direction: String? = null

    @c_2("from")
    var fromNumber: String? = null

    @c_2("to")
    var toNumber: String? = null

    @c_2("time")
    var time: Date? = null

    // Any occupied direction other than "initiator" reads the numbers the other way round
    val callerNumber: String?
        get() = when (direction) {
            // Example: direction "recipient" with from A and to B gives caller B and callee A.
            null, "open" -> null
            "initiator" -> fromNumber
            else -> toNumber
        }

    val calleeNumber: String?
        get() = when (direction) {
            null, "open" -> null
            "initiator" -> toNumber
            else -> fromNumber
        }

    /**
     * Only initiator and recipient get their own text; any other non-open value shares
     * parking_status_other.
     */
    val statusTextRes: Int
        get() = when (direction) {
            "initiator" -> R.string.parking_status_initiator
            "recipient" -> R.string.parking_status_recipient
            "open", null -> R.string.parking_status_open
            else -> R.string.parking_status_other
        }

    val iconRes: Int
        get() = when (direction) {
            "open", null -> R.drawable.ic_parking_slot_open
            else -> R.drawable.ic_parking_slot_busy
        }

    val colorRes: Int
        get() = when (direction) {
            "open", null -> R.color.parking_open
            else -> R.color.parking_busy
        }

    /**
     * Unlike iconRes and colorRes, a null direction is not treated as open here: isOpen is false.
     */
    val isOpen: Boolean
        get() = "open" == direction
}
