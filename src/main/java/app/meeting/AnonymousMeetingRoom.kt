/*
 * Gson-mapped view of a meeting room for users who have not signed in, with each snake_case JSON
 * key bound by the aliased SerializedName annotation. Every constructor parameter has a default,
 * so Kotlin emits a no-argument constructor, and keys missing from the JSON keep these defaults.
 */
package app.meeting

import com.google.gson.annotations.SerializedName as c_2

data class AnonymousMeetingRoom(
    @c_2("uuid")
    val uuid: String = "",
    @c_2("display_name")
    val displayName: String = "",
    @c_2("custom_url")
    val customUrl: String = "",
    @c_2("description")
    private val description: String? = null,
    @c_2("is_open")
    private val isOpen: Boolean = false,
    @c_2("can_join_anonymously")
    private val canJoinAnonymously: Boolean = false,
    @c_2("requires_password")
    val requiresPassword: Boolean = false,
    @c_2("mute_on_entry")
    val muteOnEntry: Boolean = false,
    @c_2("allow_muting")
    private val allowMuting: Boolean = true,
    @c_2("force_password")
    private val forcePassword: Boolean = false,
    @c_2("invited_members")
    private val invitedMembers: List<RoomMember> = emptyList()
) {
    /**
     * Private properties are readable only here; labels differ from the property names, so
     * displayName prints as name and allowMuting as adminCanMute.
     */
    override fun toString(): String =
        "ApiAnonymousMeetingRoom(uuid=$uuid, name=$displayName, customUrl=$customUrl" +
            ", description=$description, isOpen=$isOpen, canJoinAnonymously=$canJoinAnonymously" +
            ", requiresPassword=$requiresPassword, muteOnEntry=$muteOnEntry, adminCanMute=$allowMuting" +
            ", forcePassword=$forcePassword, invitedMembers=$invitedMembers)"
}
