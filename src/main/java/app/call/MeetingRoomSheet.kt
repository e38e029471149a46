package app.call

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember
import app.call.ui.LayoutMode
import app.call.ui.MemberState
import app.call.ui.MenuPage
import app.call.ui.ParticipantsPanel

/**
 * The member sheet of [MeetingRoomView]: the call controls and the room's menu (CallUi's
 * ParticipantsPanel), by the names the view passes.
 */
@Composable
fun MeetingRoomContent(
    layoutMode: LayoutMode,
    memberState: MemberState,
    localMember: MemberDisplayInfo,
    isMicMuted: Boolean,
    onMicToggle: (Boolean) -> Unit,
    isCameraOff: Boolean,
    onCameraToggle: (Boolean) -> Unit,
    onSwitchCameraClick: () -> Unit,
    isHandRaised: Boolean,
    onRaiseHandToggle: (Boolean) -> Unit,
    onLeaveRoomClick: () -> Unit,
    onMemberMicToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onMemberCameraToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onRemoveMemberClick: (MemberDisplayInfo) -> Unit,
    onAdmitAllClick: () -> Unit,
    onAdmitMemberClick: (WaitingMember) -> Unit,
    onRejectMemberClick: (WaitingMember) -> Unit,
    layoutOptions: LayoutOptions,
    onLayoutOptionsChange: (LayoutOptions) -> Unit,
    onReactionPressed: () -> Unit,
) {
    // The view sets its mode back to grid when the sheet collapses; the menu then opens on its
    // main page again.
    val selectedPage = remember(layoutMode) { mutableStateOf<MenuPage>(MenuPage.Main) }
    ParticipantsPanel(
        selectedPage = selectedPage,
        menuData = memberState,
        localMember = localMember,
        isMicOn = !isMicMuted,
        onMicToggle = onMicToggle,
        isCameraOn = !isCameraOff,
        onCameraToggle = onCameraToggle,
        onSwitchCameraClick = onSwitchCameraClick,
        isHandRaised = isHandRaised,
        onRaiseHandToggle = onRaiseHandToggle,
        onLeaveRoomClick = onLeaveRoomClick,
        onMemberMicToggle = onMemberMicToggle,
        onMemberCameraToggle = onMemberCameraToggle,
        onRemoveMemberClick = onRemoveMemberClick,
        onAdmitAllClick = onAdmitAllClick,
        onAdmitMemberClick = onAdmitMemberClick,
        onRejectMemberClick = onRejectMemberClick,
        onLayoutOptionsChange = onLayoutOptionsChange,
        // The room offers no screen sharing (the meeting socket has no request for it).
        onShareScreenClick = {},
        onReactionPressed = onReactionPressed,
    )
}
