package app.meet.manage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.meeting.MeetingRoom
import app.meeting.RoomMember

/**
 * The room being created or edited on the meeting form. Every edit writes a copy of [current] to
 * [uiState].
 */
class MeetingFormState(room: RoomUiModel) {
    val uiState: MutableState<RoomUiModel> = mutableStateOf(room)

    val current: RoomUiModel get() = uiState.value

    /** A room needs a name, a room id and at least one member. */
    fun isValid(): Boolean = current.name.isNotBlank() && current.customUrl.isNotBlank() && current.members.isNotEmpty()

    /** The room as the server takes it (create and update requests). */
    fun toMeetingRoom(): MeetingRoom = with(current) {
        MeetingRoom(
            uuid = uuid,
            name = name,
            customUrl = customUrl,
            members = members.map { RoomMember(it.uuid, it.name, it.isAdmin) },
            description = description,
            password = password,
            isOpen = isOpen,
            forceWaitingRoom = forceWaitingRoom,
            forcePassword = forcePassword,
            showToAll = showToAll,
            muteOnEntry = muteOnEntry,
            allowMuting = adminCanMute
        )
    }

    fun toModel(): MeetingRoom = toMeetingRoom()
}
