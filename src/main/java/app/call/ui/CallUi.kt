/*
 * Builds Jetpack Compose pieces for an in-call screen: a labelled back button, a row of call
 * control buttons, a participants panel, and a header with a centred title. ParticipantsPanel is
 * the composer of the others. It passes the caller's on/off flags and the local member's disabled
 * flags into CallControlBar, then hands the member data and callbacks to ParticipantsMenuContent.
 * These functions keep no state of their own, apart from the menu page, which defaults to a
 * remembered state. Every user action goes back to the caller through a callback.
 */
package app.call.ui

import app.call.ToggleButtonWithLabel as CameraToggleButton
import app.call.LayoutOptions as LayoutType
import app.call.LeaveRoomButton
import app.call.IconToggleButton as MicToggleButton
import app.call.RaiseHandToggle
import app.call.ReactionButton
import app.call.SwitchCameraButton
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.HorizontalRule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier order matters here. defaultMinSize keeps the row at least Material button size.
    // clip comes before clickable so the press indication stays inside the rounded corners.
    // padding comes after clickable so the padding is part of the touch area.
    Row(
        modifier = modifier
            .defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = "")
        Text(
            text = stringResource(2132017226),
            fontSize = 14.sp
        )
        // With the 4dp padding, this gives 8dp after the text but only 4dp before the icon.
        Spacer(Modifier.width(4.dp))
    }
}

@Composable
internal fun CallControlBar(
    isMicOn: Boolean,
    isMicDisabled: Boolean,
    onMicToggle: (Boolean) -> Unit,
    isCameraOn: Boolean,
    isCameraDisabled: Boolean,
    onCameraToggle: (Boolean) -> Unit,
    onSwitchCameraClick: () -> Unit,
    isHandRaised: Boolean,
    onRaiseHandToggle: (Boolean) -> Unit,
    onLeaveRoomClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonSize: Dp = 42.dp,
    onReactionPressed: () -> Unit
) {
    // spacedBy puts 16dp only between neighbours, not at the edges. With the six default 42dp
    // buttons, the row is 6 × 42 + 5 × 16 = 332dp wide.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Arguments are positional and several are adjacent Booleans, so their order must match
        // MicToggleButton's parameters. Checked is the state, so a click passes the new state, and the last
        // argument is the inverse of the disabled flag.
        MicToggleButton(
            isMicOn,
            onMicToggle,
            isMicOn,
            isMicDisabled,
            Modifier.size(buttonSize),
            !isMicDisabled
        )
        // Takes the same positional pattern as the mic button, built from the camera flags.
        CameraToggleButton(
            isCameraOn,
            onCameraToggle,
            isCameraOn,
            isCameraDisabled,
            Modifier.size(buttonSize),
            !isCameraDisabled
        )
        // Every button gets the same square size from buttonSize, so changing that one parameter
        // resizes the whole bar evenly.
        SwitchCameraButton(onSwitchCameraClick, Modifier.size(buttonSize))
        RaiseHandToggle(isHandRaised, onRaiseHandToggle, Modifier.size(buttonSize))
        ReactionButton(onReactionPressed, Modifier.size(buttonSize))
        LeaveRoomButton(onLeaveRoomClick, Modifier.size(buttonSize))
    }
}

/**
 * If the caller passes no selectedPage, the page is remembered for this composition and starts at
 * MenuPage.Main. If the caller passes a hoisted state, the caller can read or reset the page from
 * outside.
 */
@Composable
internal fun ParticipantsPanel(
    selectedPage: MutableState<MenuPage> = remember { mutableStateOf<MenuPage>(MenuPage.Main) },
    menuData: MemberState,
    localMember: MemberDisplayInfo,
    isMicOn: Boolean,
    onMicToggle: (Boolean) -> Unit,
    isCameraOn: Boolean,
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
    onLayoutOptionsChange: (LayoutType) -> Unit,
    onShareScreenClick: () -> Unit,
    onReactionPressed: () -> Unit
) {
    // Computed once per composition and used twice: for the dot on the drag handle and as an
    // argument to the menu content.
    val hasWaitingMembers = menuData.waitingMembers.isNotEmpty()

    // Sets the text style, content colour and alpha from the theme's onBackground for all
    // children. The panel's text and icons then follow the theme rather than whatever colours the
    // caller's surroundings provide.
    CompositionLocalProvider(
        LocalTextStyle provides MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onBackground),
        LocalContentColor provides MaterialTheme.colors.onBackground,
        LocalContentAlpha provides ContentAlpha.high
    ) {
        // The panel takes 80% of the available height. The background is 90% opaque, so what lies
        // behind it stays faintly visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
                .background(colorResource(2131099715).copy(alpha = 0.9f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drag handle, with a dot when members are waiting to be admitted
            Box(contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.HorizontalRule, contentDescription = "")
                BadgeDot(hasWaitingMembers, BadgeOffset(16.dp, (-6).dp))
            }

            // On/off state comes from the parameters, but the disabled flags come from
            // localMember.metaData. A caller cannot override the disabled flags separately.
            CallControlBar(
                isMicOn = isMicOn,
                isMicDisabled = localMember.metaData.isMicDisabled,
                onMicToggle = onMicToggle,
                isCameraOn = isCameraOn,
                isCameraDisabled = localMember.metaData.isCameraDisabled,
                onCameraToggle = onCameraToggle,
                onSwitchCameraClick = onSwitchCameraClick,
                isHandRaised = isHandRaised,
                onRaiseHandToggle = onRaiseHandToggle,
                onLeaveRoomClick = onLeaveRoomClick,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .align(Alignment.CenterHorizontally),
                onReactionPressed = onReactionPressed
            )
            // The controls' words, one under each button of the bar
            CallControlLabels(Modifier.align(Alignment.CenterHorizontally))
            Spacer(Modifier.height(12.dp))

            // Inside the menu content, LocalBadgeAlpha is the complement of the value around the
            // panel. For example, 0.25 outside becomes 0.75 inside. The badge at the drag handle
            // still sees the outer value.
            CompositionLocalProvider(LocalBadgeAlpha provides 1 - LocalBadgeAlpha.current) {
                ParticipantsMenuContent(
                    selectedPage,
                    hasWaitingMembers,
                    onShareScreenClick,
                    menuData,
                    onMemberMicToggle,
                    onMemberCameraToggle,
                    onRemoveMemberClick,
                    onAdmitAllClick,
                    onAdmitMemberClick,
                    onRejectMemberClick,
                    onLayoutOptionsChange
                )
            }
        }
    }
}

/**
 * Both children sit in one Box. The back button is pinned to the start edge, and the title is
 * centred against the full header width, so its position does not shift with the button's width.
 */
@Composable
internal fun ScreenHeader(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        BackButton(
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart)
        )

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.h6
        )
    }
}
