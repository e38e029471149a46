package app.call.room

import kotlinx.coroutines.flow.Flow
import org.webrtc.SurfaceViewRenderer

/**
 * One snapshot of a meeting room as MeetingRoomConnection merges it: the connection state, the
 * local member, the remote members, the active speaker, the waiting list, and the renderers and
 * reactions on screen.
 */
internal data class RoomUiState(
    val connectionState: RoomState,
    val localMember: MemberDisplayInfo,
    val members: List<RemoteConferenceTrack>,
    val speakerDetails: SpeakerDetails,
    val waitingMembers: List<WaitingMember>,
    val renderers: List<SurfaceViewRenderer> = emptyList(),
    val reactions: List<MeetReaction> = emptyList(),
)

/**
 * The merged state flow of one meeting room (MeetingRoomConnection.state).
 */
internal class MeetingRoomState(upstream: Flow<RoomUiState>) : Flow<RoomUiState> by upstream
