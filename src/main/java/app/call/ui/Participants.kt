/*
 * Builds the participants panel of a call in Compose from plain parameters, holding no state of
 * its own. ParticipantsPanel works out whether the viewer is an admin and builds a hand-raise
 * queue from the member list. It then lays out one lazy list with up to three sections: the hand
 * queue, the waiting room (shown to admins only) and every participant. The row composables only
 * draw and report clicks. The panel binds each row's callbacks to that row's member, so the
 * caller's callbacks always receive the member together with the new value.
 */
package app.call.ui

import app.R

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember
import app.call.IconToggleButton
import app.call.LabeledTextButton
import app.call.ToggleButtonWithLabel
import app.chat2.AvatarHelper
import app.avatar.AvatarImage

/**
 * Draws one participant row: avatar, name with an optional admin label, a remove button, then the
 * mic and camera toggles. isAdminViewer describes the person looking at the panel, while
 * member.isAdmin describes the member in this row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ParticipantRow(
    member: MemberDisplayInfo,
    onMicToggle: (Boolean) -> Unit,
    onCameraToggle: (Boolean) -> Unit,
    onRemoveClick: () -> Unit,
    isAdminViewer: Boolean, // whether the current user is an admin
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        AvatarImage(
            label = AvatarHelper.initials(member.name),
            backgroundColor = AvatarHelper.hueColor(member.name),
            dimension = 42,
            modifier = Modifier.clip(RoundedCornerShape(6.dp))
        )
        Spacer(modifier = Modifier.width(10.dp))

        // The weight lets the name column take whatever width the fixed-size pieces leave over.
        // Together with maxLines = 1 and ellipsis, a long name is cut short rather than pushing
        // the buttons out of the row.
        Column(modifier = Modifier.weight(1f)) {
            // Name
            Text(
                member.name,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )

            // admin label
            if (member.isAdmin) {
                // Appears under the name only when the member in this row is an admin, whatever
                // the viewer's role.
                Text(
                    stringResource(R.string.admin),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        Spacer(modifier = Modifier.width(4.dp))

        /* Remove button (admins only) */
        if (isAdminViewer && !member.isMe) {
            // Shown only to an admin viewer and never on the viewer's own row, so this row offers
            // no way to remove yourself.
            LabeledTextButton(
                onRemoveClick,
                text = stringResource(R.string.remove),
                modifier = Modifier.sizeIn(minWidth = 24.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
        }

        // With enforcement off, Material does not pad the 42dp toggles up to its minimum
        // touch-target size, so they keep the size set below.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            val isMe = member.isMe
            val meta = member.meta
            // Own toggles depend on the member's own flags; other members' toggles are usable by admins only
            val micState = if (isMe) !meta.audioMuted else !meta.audioBlocked
            // On your own row, a block turns the mic toggle off even for an admin. On other rows,
            // only isAdminViewer decides it.
            val micEnabled = if (isMe) !meta.audioBlocked else isAdminViewer
            val cameraState = if (isMe) !meta.videoMuted else !meta.videoBlocked
            // Follows the same rules as the mic: your own camera can be toggled unless it is
            // blocked, and other members' cameras only by an admin viewer.
            val cameraEnabled = if (isMe) !meta.videoBlocked else isAdminViewer

            /* Mic toggle */
            IconToggleButton(
                micState,
                onMicToggle,
                !meta.audioMuted,
                meta.audioBlocked,
                Modifier.size(42.dp),
                micEnabled
            )
            Spacer(modifier = Modifier.width(8.dp))

            /* Camera toggle */
            ToggleButtonWithLabel(
                cameraState,
                onCameraToggle,
                !meta.videoMuted,
                meta.videoBlocked,
                Modifier.size(42.dp),
                cameraEnabled
            )
        }
    }
}

/**
 * position is shown as given, so the caller passes a 1-based number. Position 3 gives text that
 * begins "3). " followed by the name, shortened with an ellipsis to a single line.
 */
@Composable
fun HandQueueItem(position: Int, member: MemberDisplayInfo, modifier: Modifier = Modifier) {
    Text(
        text = "$position). ${member.name}",
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = modifier,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Formats the hand_raise string resource with number. The panel uses it both as the hand-queue
 * header and as the header showing the total participant count.
 */
@Composable
fun HandQueueNumber(number: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.hand_raise, number),
        fontSize = 18.sp,
        modifier = modifier,
        style = MaterialTheme.typography.headlineSmall
    )
}

/**
 * Static heading text from the waiting_room resource, styled like the other section headers.
 */
@Composable
fun WaitingRoomNotice(modifier: Modifier = Modifier) {
    Text(
        stringResource(R.string.waiting_room),
        fontSize = 18.sp,
        modifier = modifier,
        style = MaterialTheme.typography.headlineSmall
    )
}

/**
 * One waiting-room entry with avatar, name, reject and admit. getName() is called for the
 * initials, the avatar color and the text, so all three follow the same value.
 */
@Composable
fun WaitingRoomMember(
    member: WaitingMember,
    onAdmitClick: () -> Unit,
    onRejectClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        /* avatar */
        AvatarImage(
            label = AvatarHelper.initials(member.getName()),
            backgroundColor = AvatarHelper.hueColor(member.getName()),
            dimension = 42,
            modifier = Modifier.clip(RoundedCornerShape(6.dp))
        )
        Spacer(modifier = Modifier.width(10.dp))

        // name
        Text(
            member.getName(),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.width(4.dp))

        // Reject is a text-style button placed before the filled Admit button, so Admit sits at
        // the row's end.
        LabeledTextButton(
            onRejectClick,
            text = stringResource(R.string.reject)
        )
        Spacer(modifier = Modifier.width(4.dp))

        Button(onClick = onAdmitClick) {
            Text(stringResource(R.string.admit))
        }
    }
}

/**
 * Header of the waiting-room section: label, count badge and an OK button that fires
 * onAdmitAllClick.
 */
@Composable
fun AdmitAllSection(
    waitingCount: Int,
    onAdmitAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content color is read once and passed to every Text here, so all three match the
        // color of the surrounding container.
        val contentColor = LocalContentColor.current
        Text(
            stringResource(R.string.admit_all),
            color = contentColor,
            fontSize = 18.sp,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.width(6.dp))
        CountBadge(waitingCount > 0) {
            Text(
                text = waitingCount.toString(),
                modifier = Modifier.padding(horizontal = 6.dp),
                color = contentColor,
                fontSize = 18.sp,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        // This flexible spacer pushes the OK button to the end of the row, whatever width the
        // label and badge take.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(onClick = onAdmitAllClick) {
            Text(
                stringResource(R.string.ok),
                color = contentColor,
                fontSize = 16.sp,
                letterSpacing = 0.25.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
    }
}

/**
 * Lists the hand queue, then the waiting room, then all members. isAdmin is false when no member
 * has isMe set, which hides the waiting room and every remove button and disables other members'
 * toggles.
 */
@Composable
fun ParticipantsPanel(
    members: List<MemberDisplayInfo>,
    onMicToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onCameraToggle: (MemberDisplayInfo, Boolean) -> Unit,
    waitingRoomMembers: List<WaitingMember>,
    onRemoveMemberClick: (MemberDisplayInfo) -> Unit,
    onAdmitAllClick: () -> Unit,
    onAdmitMemberClick: (WaitingMember) -> Unit,
    onRejectMemberClick: (WaitingMember) -> Unit,
    onBackClick: () -> Unit, // Event for back navigation
    modifier: Modifier = Modifier
) {
    // Determine if the current user is admin
    val isAdmin = remember(members) { members.find { it.isMe }?.isAdmin ?: false }

    // sortedBy is ascending and keeps equal timestamps in list order, so the earliest raiser gets
    // position 1. Because of remember(members), the filter and sort run again only when members
    // changes.
    val handQueueMembers = remember(members) {
        members.filter { it.meta.hasHandRaised }
            .sortedBy { it.meta.handRaisedAt }
    }

    Column(modifier = modifier) {
        ScreenHeader(
            title = stringResource(R.string.participants),
            onBackClick = onBackClick,
            modifier = Modifier.fillMaxWidth()
        )
        /* ---------- list ---------- */
        LazyColumn(modifier = Modifier.padding(8.dp)) {
            /* hand-raise queue */
            if (handQueueMembers.isNotEmpty()) {
                // The header count is the size of the filtered queue, not the size of the whole
                // member list.
                item(key = "header_hand_queue") {
                    HandQueueNumber(handQueueMembers.size)
                }
                items(
                    count = handQueueMembers.size,
                    key = { handQueueMembers[it].id }) { idx ->
                    HandQueueItem(idx + 1, handQueueMembers[idx])
                }
            }

            /* waiting room (admins only) */
            if (isAdmin && waitingRoomMembers.isNotEmpty()) {
                // This section exists only when the viewer is an admin and someone is waiting.
                // With an empty waiting list, AdmitAllSection is never drawn, even for an admin.
                item(key = "header_waiting_room") {
                    AdmitAllSection(
                        waitingCount = waitingRoomMembers.size,
                        onAdmitAllClick = onAdmitAllClick
                    )
                }
                // Each lambda captures idx and looks up the member when clicked, so the caller
                // gets a WaitingMember, not an index.
                items(
                    waitingRoomMembers.size,
                    key = { waitingRoomMembers[it].memberId }) { idx ->
                    WaitingRoomMember(
                        member = waitingRoomMembers[idx],
                        onAdmitClick = { onAdmitMemberClick(waitingRoomMembers[idx]) },
                        onRejectClick = { onRejectMemberClick(waitingRoomMembers[idx]) }
                    )
                }
            }

            /* participants */
            item(key = "header_participants") {
                // Shows members.size through the same hand_raise resource used for the queue
                // header.
                HandQueueNumber(members.size)
            }

            // Binding members[idx] into each lambda is what lets ParticipantRow's member-less
            // callbacks reach the panel callbacks together with the member.
            items(
                members.size,
                key = { members[it].id }) { idx ->
                ParticipantRow(
                    member = members[idx],
                    onMicToggle = { on -> onMicToggle(members[idx], on) },
                    onCameraToggle = { on -> onCameraToggle(members[idx], on) },
                    onRemoveClick = { onRemoveMemberClick(members[idx]) },
                    isAdminViewer = isAdmin
                )
            }
        }
    }
}
