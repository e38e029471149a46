/*
 * Serializable room settings whose defaults describe an empty, closed room where admins can mute;
 * members is a Set, so identical member records collapse to one.
 */
package app.meet.manage

import java.io.Serializable

data class RoomUiModel(
    val name: String = "",
    val customUrl: String = "",
    val description: String? = null,
    val password: String? = null,
    val isOpen: Boolean = false,
    val forceWaitingRoom: Boolean = false,
    val forcePassword: Boolean = false,
    val showToAll: Boolean = false,
    val muteOnEntry: Boolean = false,
    val adminCanMute: Boolean = true,
    val members: Set<RoomMemberUiModel> = emptySet(),
    val uuid: String = ""
) : Serializable
