/*
 * Gson-mapped flag for whether meetings are enabled, exposed only through toString.
 */
package app.meeting

import com.google.gson.annotations.SerializedName as c_2

internal data class MeetStatus(
    @c_2("meet_enabled")
    private var meetEnabled: Boolean = false
) {
    override fun toString(): String = "ApiMeetStatus(meetEnabled=$meetEnabled)"
}
