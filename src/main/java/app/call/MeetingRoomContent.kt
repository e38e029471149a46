/*
 * Forwards the meeting screen's state and callbacks to ParticipantsPanel under different parameter
 * names, and adds two callbacks of its own. Most inputs pass straight through. The exceptions are
 * speakerContent, which gets a remembered SetRoomStateAction that writes into roomState, and
 * gridContent, which gets NoOpAction, so that slot does nothing.
 */
package app.call

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember
import app.call.ui.ParticipantsPanel
import app.call.ui.MemberState
import app.call.ui.LayoutMode

@Composable
fun MeetingRoomContent(
    sheetState: MutableState<LayoutMode>,
    sheetValue: MemberState,
    activeVideoParticipant: MemberDisplayInfo?,
    isParticipantPinned: Boolean,
    onToggleAudio: (Boolean) -> Unit,
    isMicEnabled: Boolean,
    onToggleVideo: (Boolean) -> Unit,
    onEndCall: () -> Unit,
    isScreenSharing: Boolean,
    onToggleScreenShare: (Boolean) -> Unit,
    onSwitchCamera: () -> Unit,
    onOpenParticipantMenu: (MemberDisplayInfo, Boolean) -> Unit,
    onOpenPinMenu: (MemberDisplayInfo, Boolean) -> Unit,
    onOpenParticipantDetail: (MemberDisplayInfo) -> Unit,
    onCollapseSheet: () -> Unit,
    onOpenWaitingToggle: (WaitingMember) -> Unit,
    onOpenWaitingAlert: (WaitingMember) -> Unit,
    roomState: MutableState<LayoutOptions>,
    onExpandSheet: () -> Unit,
) {
    // Keyed on roomState, remember reuses one SetRoomStateAction across recompositions and builds
    // a new one only when a different state holder is passed in, so the panel receives a stable
    // callback.
    val setRoomState = remember(roomState) { SetRoomStateAction(roomState) }
    // The pairing below, not the parameter names, decides what each panel slot triggers; for
    // example, onEndRoom receives onCollapseSheet and onGridMode receives onOpenWaitingToggle.
    ParticipantsPanel(
        layoutMode = sheetState,
        memberState = sheetValue,
        currentMember = activeVideoParticipant,
        isStreaming = isParticipantPinned,
        onToggleAudio = onToggleAudio,
        isMicOn = isMicEnabled,
        onToggleVideo = onToggleVideo,
        onHangUp = onEndCall,
        isShareScreenOn = isScreenSharing,
        onToggleShareScreen = onToggleScreenShare,
        onCameraChange = onSwitchCamera,
        onReactionOptions = onOpenParticipantMenu,
        onSpeaker = onOpenPinMenu,
        onParticipantsPage = onOpenParticipantDetail,
        onEndRoom = onCollapseSheet,
        onGridMode = onOpenWaitingToggle,
        onSpeakerMode = onOpenWaitingAlert,
        speakerContent = setRoomState,
        gridContent = NoOpAction,
        onSwitchRoom = onExpandSheet,
    )
}
