/*
 * Holds the composables for the participants panel: member rows, waiting-room rows, hand-queue
 * items with their position number, an admit-all row that shows a count, and a notice box. Each
 * row is a Row with 8dp padding and vertically centred children that show the member's name. None
 * of these composables keeps state. ParticipantsPanel, HandQueueNumber and AdmitAllButton are
 * public, and the other composables are private to this file.
 */
package app.call.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember

/**
 * 参与者列表面板
 */
@Composable
fun ParticipantsPanel(
    members: List<MemberDisplayInfo>,
    waitingMembers: List<WaitingMember>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
    }
}

/**
 * 参与者行
 */
@Composable
private fun ParticipantRow(
    member: MemberDisplayInfo,
    onMute: () -> Unit,
    onVideo: () -> Unit,
    onSelect: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    ) {
    // The caller's modifier comes first, so the 8dp padding is added inside whatever size it sets.
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = member.name)

        Spacer(modifier = Modifier.width(8.dp))
    }
}

/**
 * 等候室成员
 */
@Composable
private fun WaitingRoomMember(
    member: WaitingMember,
    onAdmit: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = member.name)
    }
}

/**
 * 手势队列项
 */
@Composable
private fun HandQueueItem(
    member: MemberDisplayInfo,
    onMove: () -> Unit,
    onRemove: () -> Unit,
    index: Int,
    modifier: Modifier = Modifier
) {
    // Draws the queue number first, then the name, in one centred row.
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 手势顺序号
        HandQueueNumber(
            index = index,
        )
        Text(text = member.name)
    }
}

/**
 * 手势队列序号
 */
@Composable
fun HandQueueNumber(
    index: Int,
    modifier: Modifier = Modifier
) {
    // Shows index exactly as given, with no offset: index 0 appears as "0", so a caller that wants
    // "1" for the first entry must pass 1.
    Text(text = index.toString())
}

/**
 * 批准全部按钮
 */
@Composable
fun AdmitAllButton(
    count: Int,
    onAdmitAll: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Uses the same 8dp padding and vertical centring as the member rows.
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows only the count; for example, 3 waiting members shows "3".
        Text(text = count.toString())
    }
}

/**
 * 等候室提示
 */
@Composable
private fun WaitingRoomNotice(
    modifier: Modifier = Modifier
) {
    // Puts 8dp of padding around the notice text.
    Box(modifier = modifier.padding(8.dp)) {
        Text(text = "")
    }
}
