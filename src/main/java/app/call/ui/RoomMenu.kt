package app.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.call.LayoutOptions
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember

/** How far the member sheet has travelled (see MeetingRoomView); the handle's badge fades with it. */
val LocalSheetOffset = compositionLocalOf { 1f }

/** The panel's badges read the sheet's travel under this name. */
val LocalBadgeAlpha = LocalSheetOffset

/** The pages of the room's menu in the member sheet. */
sealed interface MenuPage {
    object Main : MenuPage
    object Participants : MenuPage
    object Layout : MenuPage
}

/** Where a badge sits from the centre of what it marks. */
data class BadgeOffset(val x: Dp, val y: Dp)

/** A small dot that marks something waiting (members in the waiting room), shown while [visible]. */
@Composable
fun BadgeDot(visible: Boolean, offset: BadgeOffset) {
    if (visible) {
        Box(
            Modifier.offset(offset.x, offset.y).size(8.dp).alpha(LocalBadgeAlpha.current)
                .background(MaterialTheme.colors.error, CircleShape)
        )
    }
}

/** A count with a highlighted background while [highlighted]; without a count, a dot. */
@Composable
fun CountBadge(highlighted: Boolean = true, content: @Composable () -> Unit = {}) {
    Box(
        Modifier.defaultMinSize(8.dp, 8.dp)
            .then(if (highlighted) Modifier.background(MaterialTheme.colors.error, RoundedCornerShape(12.dp)) else Modifier),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/**
 * The menu under the call controls: the participants page (with the waiting room) and the layout
 * page, each with a back button to the main page. The room offers no screen sharing yet (no
 * request for it on the meeting socket), so [onShareScreenClick] gets no entry.
 */
@Composable
fun ParticipantsMenuContent(
    selectedPage: MutableState<MenuPage>,
    hasWaitingMembers: Boolean,
    onShareScreenClick: () -> Unit,
    menuData: MemberState,
    onMemberMicToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onMemberCameraToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onRemoveMemberClick: (MemberDisplayInfo) -> Unit,
    onAdmitAllClick: () -> Unit,
    onAdmitMemberClick: (WaitingMember) -> Unit,
    onRejectMemberClick: (WaitingMember) -> Unit,
    onLayoutOptionsChange: (LayoutOptions) -> Unit,
) {
    val toMain = { selectedPage.value = MenuPage.Main }
    when (selectedPage.value) {
        MenuPage.Main -> Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            TextButton(onClick = { selectedPage.value = MenuPage.Participants }) {
                Text(stringResource(R.string.ui_call_participants))
                BadgeDot(hasWaitingMembers, BadgeOffset(4.dp, (-6).dp))
            }
            TextButton(onClick = { selectedPage.value = MenuPage.Layout }) {
                Text(stringResource(R.string.ui_call_layout))
            }
        }
        MenuPage.Participants -> ParticipantsPanel(
            members = menuData.roomMembers,
            onMicToggle = onMemberMicToggle,
            onCameraToggle = onMemberCameraToggle,
            waitingRoomMembers = menuData.waitingMembers,
            onRemoveMemberClick = onRemoveMemberClick,
            onAdmitAllClick = onAdmitAllClick,
            onAdmitMemberClick = onAdmitMemberClick,
            onRejectMemberClick = onRejectMemberClick,
            onBackClick = toMain,
        )
        MenuPage.Layout -> LayoutOptionsPanel(menuData.layoutOptions, onLayoutOptionsChange, toMain)
    }
}
