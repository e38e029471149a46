/*
 * Gson-mapped meeting room with its settings and members, unlike AnonymousMeetingRoom, exposing
 * every property publicly and carrying the password.
 */
package app.meeting

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults give a no-argument constructor, so absent JSON keys leave empty strings, an empty
 * member list, null description and password, false flags and allowMuting true.
 */
data class MeetingRoom(
    @c_2("uuid")
    val uuid: String = "",
    @c_2("name")
    val name: String = "",
    @c_2("custom_url")
    val customUrl: String = "",
    @c_2("members")
    val members: List<RoomMember> = emptyList(),
    @c_2("description")
    val description: String? = null,
    @c_2("password")
    val password: String? = null,
    @c_2("is_open")
    val isOpen: Boolean = false,
    @c_2("force_waiting_room")
    val forceWaitingRoom: Boolean = false,
    @c_2("force_password")
    val forcePassword: Boolean = false,
    @c_2("show_to_all")
    val showToAll: Boolean = false,
    @c_2("mute_on_entry")
    val muteOnEntry: Boolean = false,
    @c_2("allow_muting")
    val allowMuting: Boolean = true
) {
    /**
     * Labels follow the Api naming rather than the property names, so allowMuting prints as
     * adminCanMute.
     */
    override fun toString(): String =
        "ApiMeetingRoom(uuid=$uuid, name=$name, customUrl=$customUrl, members=$members" +
            ", description=$description, password=$password, isOpen=$isOpen" +
            ", forceWaitingRoom=$forceWaitingRoom, forcePassword=$forcePassword, showToAll=$showToAll" +
            ", muteOnEntry=$muteOnEntry, adminCanMute=$allowMuting)"
}
