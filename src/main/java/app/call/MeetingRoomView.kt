/*
 * Builds the in-call screen as a bottom-sheet scaffold. The sheet holds the call controls and
 * member management, and the body shows member tiles, a tile for the local member, snackbars for
 * room events and floating reactions. The state kept here (layout options, content mode, sheet
 * state and whether the local member joins the tile list) is handed down, and changes come back
 * through callbacks. The sheet state ties the flows together: collapsing it resets the mode to
 * grid, tapping the body collapses it, and a snackbar action expands it. MessagesContainer turns
 * the newest room event into a snackbar and reports the result through a suspend callback, so the
 * caller can animate the sheet.
 */
package app.call

import app.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.call.room.MemberDisplayInfo
import app.call.room.MeetReaction
import app.call.room.RoomEvent
import app.call.room.SpeakerDetails
import app.call.room.WaitingMember
import app.call.room.ReactionAnimateStepOne
import app.call.room.ReactionAnimateStepTwo
import app.call.room.ReactionAnimateStepThree
import app.call.ui.LayoutMode
import app.call.ui.LocalSheetOffset
import app.call.ui.MemberState

// Composable to display the main meeting room UI with controls and participant management functionalities.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MeetingRoomView(
    localMember: MemberDisplayInfo,
    roomMembers: List<MemberDisplayInfo>,
    waitingMembers: List<WaitingMember>,
    messageQueue: List<RoomEvent>,
    speakerDetails: SpeakerDetails,
    isMicroMuted: Boolean,
    onMicToggle: (Boolean) -> Unit,
    isCameraInactive: Boolean,
    onCameraToggle: (Boolean) -> Unit,
    onSwitchCameraClick: () -> Unit,
    isHandRaisedActive: Boolean,
    onRaiseHandToggle: (Boolean) -> Unit,
    onMemberMicToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onMemberCameraToggle: (MemberDisplayInfo, Boolean) -> Unit,
    onRemoveMemberClick: (MemberDisplayInfo) -> Unit,
    onAdmitAllClick: () -> Unit,
    onAdmitMemberClick: (WaitingMember) -> Unit,
    onRejectMemberClick: (WaitingMember) -> Unit,
    onLeaveRoomClick: () -> Unit,
    modifierState: Modifier = Modifier,
    isSoundUnmuted: Boolean = false,
    onReactionPressed: () -> Unit,
    reactions: List<MeetReaction>
) {
    // Scope tied to this composition, needed because the body's click handler calls the suspending
    // collapse().
    val scopeState = rememberCoroutineScope()

    // Local member goes last and the list is rebuilt only when either input changes, e.g. three
    // room members give four entries ending with the local one.
    val allDisplayableParticipants = remember(localMember, roomMembers) {
        roomMembers + listOf(localMember)
    }

    // Set to true only by the local tile's onShowListPressed; nothing in this function sets it
    // back to false.
    var isUserListDialogVisible by remember { mutableStateOf(false) }
    var currentLayoutStructure by remember { mutableStateOf(LayoutOptions()) }
    var activeContentModeState by remember { mutableStateOf<LayoutMode>(LayoutMode.GridMode) }
    // confirmStateChange always returns true, so every transition is allowed; it is used only to
    // reset the content mode to grid whenever the sheet heads to Collapsed.
    val memberListSheetState = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed,
        confirmStateChange = {
            if (it == BottomSheetValue.Collapsed) {
                activeContentModeState = LayoutMode.GridMode
            }
            true
        }
    )

    val scaffoldStateCoordinator = rememberBottomSheetScaffoldState(bottomSheetState = memberListSheetState)
    // Reads targetValue rather than the settled value, so this flips as soon as an animation
    // toward Expanded begins.
    val isMemberListDialogVisible = memberListSheetState.targetValue == BottomSheetValue.Expanded
    // When the target is Expanded the fraction is mirrored, so a progress of 0.25 gives 0.75;
    // otherwise progress passes through unchanged.
    val sheetExpansionProgress = if (isMemberListDialogVisible) 1 - memberListSheetState.progress else memberListSheetState.progress

    // Rebuilt on every recomposition; it carries the full participant list including the local
    // member, unlike the body's tile list.
    val memberStateRepresentation = MemberState(
        layoutOptions = currentLayoutStructure,
        roomMembers = allDisplayableParticipants,
        waitingMembers = waitingMembers
    )

    // Transparent, flat sheet with a 96dp peek, so the controls show over the body while
    // collapsed.
    BottomSheetScaffold(
        scaffoldState = scaffoldStateCoordinator,
        sheetContent = {
            if (!isSoundUnmuted) {
                // Sheet content is composed only while isSoundUnmuted is false, its default, and
                // the progress value is exposed to it through LocalSheetOffset.
                CompositionLocalProvider(LocalSheetOffset provides sheetExpansionProgress) {
                    // onLayoutOptionsChange writes back into currentLayoutStructure, which also
                    // feeds MemberLayout and memberStateRepresentation, so a change re-lays out
                    // both sheet and body.
                    MeetingRoomContent(
                        layoutMode = activeContentModeState,
                        memberState = memberStateRepresentation,
                        localMember = localMember,
                        isMicMuted = isMicroMuted,
                        onMicToggle = onMicToggle,
                        isCameraOff = isCameraInactive,
                        onCameraToggle = onCameraToggle,
                        onSwitchCameraClick = onSwitchCameraClick,
                        isHandRaised = isHandRaisedActive,
                        onRaiseHandToggle = onRaiseHandToggle,
                        onLeaveRoomClick = onLeaveRoomClick,
                        onMemberMicToggle = onMemberMicToggle,
                        onMemberCameraToggle = onMemberCameraToggle,
                        onRemoveMemberClick = onRemoveMemberClick,
                        onAdmitAllClick = onAdmitAllClick,
                        onAdmitMemberClick = onAdmitMemberClick,
                        onRejectMemberClick = onRejectMemberClick,
                        layoutOptions = currentLayoutStructure,
                        onLayoutOptionsChange = { currentLayoutStructure = it },
                        onReactionPressed = onReactionPressed,
                    )
                }
            }
        },
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        sheetPeekHeight = 96.dp,
    ) { paddingValue ->
        Box(
            modifierState
                .padding(paddingValue)
                .clickable {
                    // Launched because collapse() suspends; the mode is set first, and
                    // confirmStateChange would reset it again on the way to Collapsed.
                    scopeState.launch {
                        activeContentModeState = LayoutMode.GridMode
                        memberListSheetState.collapse()
                    }
                }
        ) {
            // Scope owned by the Box content; reaction animations started in it are cancelled when
            // this content leaves composition.
            val reactionScope = rememberCoroutineScope()

            MemberLayout(
                layoutOptions = currentLayoutStructure,
                members = if (isUserListDialogVisible) {
                    allDisplayableParticipants
                } else {
                    roomMembers
                },// Include the local member only while the member list is shown
                speakerDetails = speakerDetails,
                modifier = Modifier.fillMaxSize(),
            )

            // Small while the list is hidden; tapping it shows the list. It is anchored bottom end
            // at 45% of the width and 25% of the height.
            MemberListItem(
                isSmall = !isUserListDialogVisible,
                unifiedMemberInfo = localMember,
                onShowListPressed = { isUserListDialogVisible = true },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .fillMaxWidth(0.45f)
                    .fillMaxHeight(0.25f),
            )

            // A 120dp strip at the bottom centre; only the waiting and hand-raise snackbars carry
            // an action label, so only they can produce ActionPerformed.
            MessagesContainer(
                messageQueue = messageQueue,
                onMessageResult = { result ->
                    if (result == SnackbarResult.ActionPerformed) {
                        activeContentModeState = LayoutMode.GridMode
                        // Allowed to suspend here because onMessageResult runs inside
                        // MessagesContainer's LaunchedEffect coroutine.
                        memberListSheetState.expand()
                    }
                },
                modifier = Modifier
                    .height(120.dp)
                    .align(Alignment.BottomCenter),
            )

            // Runs on every recomposition, so isVisible doubles as a started flag to keep each
            // reaction's animations from being launched again.
            reactions.forEach {
                // Start the animations of a reaction only once
                if (!it.isVisible.value) {
                    // Flag set before launching; the three steps then run concurrently, each in
                    // its own coroutine.
                    it.isVisible.value = true
                    reactionScope.launch {
                        ReactionAnimateStepOne(it)
                    }
                    reactionScope.launch {
                        ReactionAnimateStepTwo(it)
                    }
                    reactionScope.launch {
                        ReactionAnimateStepThree(it)
                    }
                }
                // Offset is read inside the lambda from offsetY, and scale is driven by the alpha
                // value, so the animations move and shrink the bubble.
                Column(
                    modifier = Modifier
                        .offset { IntOffset(0, it.offsetY.value.roundToInt()) }
                        .size(50.dp)
                        .scale(it.alpha.value),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = it.reaction,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center
                    )
                    // A null senderId shows as empty text.
                    Text(
                        text = it.senderId.orEmpty(),
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Shows one snackbar per newest room event and passes the snackbar's result to onMessageResult,
 * which may suspend.
 */
@Composable
fun MessagesContainer(
    messageQueue: List<RoomEvent>,
    onMessageResult: suspend (SnackbarResult) -> Unit,
    modifier: Modifier = Modifier,
){
    val context = LocalContext.current
    // Remembered so the host and its pending snackbar survive recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Show a snackbar for the latest room event and report its result
    LaunchedEffect(messageQueue.lastOrNull()) {
        // The effect key is the last event, so it restarts only when that element changes by
        // equality; a restart cancels a snackbar still waiting in showSnackbar for the previous
        // event.
        val result = when (messageQueue.lastOrNull()) {
            is RoomEvent.MemberWaiting -> {
                // Long duration with an action label, so this one can return ActionPerformed.
                snackbarHostState.showSnackbar(
                    context.getString(R.string.meeting_waiting_user_left, null),
                    context.getString(R.string.waiting_lobby_wait),
                    SnackbarDuration.Long
                )
            }

            is RoomEvent.HandRaised -> {
                // Default duration with an OK action.
                snackbarHostState.showSnackbar(
                    context.getString(R.string.meeting_hand_raise, null),
                    context.getString(R.string.generic_ok)
                )
            }

            is RoomEvent.MemberJoined -> {
                // No action label, so the result can only be Dismissed.
                snackbarHostState.showSnackbar(
                    context.getString(R.string.meeting_user_joined, null)
                )
            }

            is RoomEvent.MemberLeft -> {
                snackbarHostState.showSnackbar(
                    context.getString(R.string.meeting_user_left, null)
                )
            }

            // An empty queue exits without calling onMessageResult.
            null -> return@LaunchedEffect
        }
        // Reached only after showSnackbar returns, i.e. once the snackbar is dismissed or its
        // action is tapped.
        onMessageResult(result)
    }

    Box(modifier = modifier) {
        // Pinned to the bottom of the caller-sized box, and it renders each snackbar with the
        // default Snackbar.
        SnackbarHost(
            snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { Snackbar(it) },
        )
    }
}
