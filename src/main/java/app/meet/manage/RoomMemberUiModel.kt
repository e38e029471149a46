/*
 * Serializable member data; uuid keys the lazy member list, so it must be unique.
 */
package app.meet.manage

import app.chat.contact.AvatarState
import java.io.Serializable

data class RoomMemberUiModel(
    val uuid: String,
    val name: String,
    val isAdmin: Boolean,
    val extension: String?,
    val avatar: AvatarState?
) : Serializable
