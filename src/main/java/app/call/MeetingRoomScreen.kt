/*
 * Renders the meeting room screen from the view model's uiState. Permission requests for the
 * microphone and the camera are set up first. A Scaffold then shows a top bar in every state but
 * RoomJoined, and a Box picks one content per RoomState case and wires view-model callbacks into
 * it. Ended, RoomInvalid, RoomPreJoin and WaitingRoom pass the bare Modifier through roomPadding,
 * which adds the theme background, padding and width limits.
 */
package app.call

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.call.MeetingRoomView as MeetingRoom
import app.call.WaitingRoomContent as WaitingRoom
import app.call.roomContent as JoinRoomForm
import app.customtheme.AppTopBar as TopBar
import app.customtheme.rememberPermissionState as rememberPermissionRequest
import components.LoadingIndicator as LoadingContent

object MeetingRoomScreen {
    /**
     * The permission requests are created before the state branch, so both exist in every state,
     * even though only RoomJoined and RoomPreJoin launch them.
     */
    @Composable
    @JvmStatic
    fun RoomScreen(viewModel: MeetingRoomViewModel) {
        // This is null without a back-pressed dispatcher owner, and BackAction then ignores clicks.
        val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

        // Permission requests for the microphone and the camera
        val micPermission = rememberPermissionRequest(
            "android.permission.RECORD_AUDIO",
            stringResource(2132017767),
            { granted: Boolean -> viewModel.meetingConnectionRepository.setMicMuted(granted) },
        )
        // The camera's grant result feeds setCameraEnabled2, while the microphone's result goes to
        // the connection repository's setMicMuted instead.
        val cameraPermission = rememberPermissionRequest(
            "android.permission.CAMERA",
            stringResource(2132017413),
            { granted: Boolean -> viewModel.setCameraEnabled2(granted) },
        )

        // The state is read on every composition.
        val screenState = viewModel.uiState.collectAsState().value
        Scaffold(
            topBar = {
                if (screenState !is RoomState.RoomJoined) {
                    // The top bar gets a title from a string resource and a BackAction holding the
                    // dispatcher read above. RoomJoined has no top bar at all, so no back handling
                    // comes from here in that state.
                    TopBar(stringResource(2132017232), BackAction(backPressedDispatcher))
                }
            },
        ) { padding ->
                    val modifier = Modifier
                    // Only the Box gets the Scaffold padding; the contents below build their own
                    // modifiers from the unpadded modifier.
                    val paddedModifier = modifier.padding(padding)
                    Box(paddedModifier) {
                    when (screenState) {
                        is RoomState.Ended -> {
                            InitialContent(roomPadding(modifier))
                        }
                        is RoomState.RoomJoined -> {
                            // Each permission is reached two ways: its launch reference goes in
                            // directly, and the toggle actions built below also receive the
                            // request together with the view model.
                            val localMember = screenState.localMember
                            val onMicPermission = micPermission::launch
                            val onCameraPermission = cameraPermission::launch
                            val onSwitchCamera = viewModel::onSwitchCameraClick
                            val onRaiseHandToggle = viewModel::onRaiseHandToggle
                            val onLeaveRoom = viewModel::onLeaveRoom
                            val onRemoveMember = viewModel::onRemoveMember
                            val onAdmitAll = viewModel::onAdmitAll
                            // The joined room gets a flat background color from a resource, with a
                            // rectangular shape, instead of roomPadding.
                            val background = modifier.background(colorResource(2131099715), RectangleShape)
                            val onMicToggle = MicToggleAction(micPermission, viewModel)
                            val onCameraToggle = CameraToggleAction(cameraPermission, viewModel)
                            val onAdmitMember = AdmitMemberAction(viewModel)
                            val onDenyMember = DenyMemberAction(viewModel)
                            // Arguments are positional and must follow the order MeetingRoom
                            // declares. The hand-raised flag is read from localMember.meta rather
                            // than from the screen state.
                            MeetingRoom(
                                localMember,
                                screenState.roomMembers,
                                screenState.waitingMembers,
                                screenState.messageQueue,
                                screenState.speakerDetails,
                                screenState.micMuted,
                                onMicPermission,
                                screenState.cameraOff,
                                onCameraPermission,
                                onSwitchCamera,
                                localMember.meta.hasHandRaised,
                                onRaiseHandToggle,
                                onMicToggle,
                                onCameraToggle,
                                onRemoveMember,
                                onAdmitAll,
                                onAdmitMember,
                                onDenyMember,
                                onLeaveRoom,
                                background,
                                onReactionPressed = SendReactionAction(viewModel),
                                reactions = screenState.reactions,
                            )
                        }
                        is RoomState.RoomLeft -> {
                            // RoomLeft and Idle both show only a loading indicator, differing just
                            // in their string resource.
                            LoadingContent(stringResource(2132017676))
                        }
                        is RoomState.RoomInvalid -> {
                            // The error object from the state is shown with the standard room
                            // padding.
                            ErrorContent(
                                screenState.error,
                                roomPadding(modifier),
                            )
                        }
                        is RoomState.Idle -> {
                            LoadingContent(stringResource(2132017603))
                        }
                        is RoomState.RoomPreJoin -> {
                            val room = screenState.roomDetails
                            val onPasswordChange = viewModel::onRoomPasswordChange
                            val onMicPermission = micPermission::launch
                            val onCameraPermission = cameraPermission::launch
                            val onJoinRoom = viewModel::onJoinRoomClick
                            // The password shown comes from screenState.password, and edits are
                            // only handed to onRoomPasswordChange; no copy of the password is kept
                            // here.
                            val joinModifier = roomPadding(modifier)
                            val micEnabled = screenState.micEnabled
                            val cameraEnabled = screenState.cameraEnabled
                            JoinRoomForm(
                                room,
                                screenState.password,
                                onPasswordChange,
                                screenState.localMember,
                                micEnabled,
                                onMicPermission,
                                cameraEnabled,
                                onCameraPermission,
                                onJoinRoom,
                                joinModifier,
                            )
                        }
                        is RoomState.WaitingRoom -> {
                            // Leaving from the waiting room uses the same onLeaveRoom as the
                            // joined room, and the second callback goes to onRemindHost.
                            WaitingRoom(
                                viewModel::onLeaveRoom,
                                viewModel::onRemindHost,
                                roomPadding(modifier),
                            )
                        }
                    }
                    }
        }
    }

    /** Standard room-screen background, padding and size limits. */
    @JvmStatic
    fun roomPadding(modifier: Modifier): Modifier {
        // composed defers building the modifier until it is applied inside composition, which lets
        // RoomPaddingModifier read MaterialTheme colors.
        return modifier.composed(factory = RoomPaddingModifier)
    }
}

/** Composed modifier factory used by [MeetingRoomScreen.roomPadding]. */
val RoomPaddingModifier: @Composable Modifier.() -> Modifier = {
        // The background is applied first, and the padding and width limits then wrap it. Reordering them
        // changes the area that receives the background.
        val padded = background(MaterialTheme.colors.background, RectangleShape).padding(16.dp, 24.dp).widthIn(200.dp, 500.dp)
        padded
}
