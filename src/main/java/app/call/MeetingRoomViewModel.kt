/*
 * Turns the repository's connection into one RoomState stream for the UI, and sends the user's
 * actions to the server over the current connection. With no connection, the room name input
 * drives an anonymous room lookup, and a found room is handed to prepareRoom. With a connection,
 * its connection state picks which RoomState is shown, mixed with the microphone, camera and form
 * flows. Each action reads roomState.value when called and does nothing if it is null; leaving the
 * room or clearing the view model disconnects the connection and sets it to null.
 */
package app.call

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.room.MeetingConnectionRepository
import app.call.room.MeetingRoomConnection
import app.call.room.RoomDetails
import app.call.room.RoomState2
import app.call.room.ServerRequest
import app.call.room.MemberDisplayInfo
import java.time.Instant
import kotlinx.coroutines.launch
import app.chat2.Logger2
import app.meet.AnonymousRoomUseCase
import app.resource.ErrorState
import app.resource.FixedValueBox
import app.resource.LoadingState
import app.resource.ValueBox
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@SuppressLint("StaticFieldLeak")
class MeetingRoomViewModel(
    getAnonymousRoomUseCase: AnonymousRoomUseCase,
    val meetingConnectionRepository: MeetingConnectionRepository
) : ViewModel() {

    /**
     * This is the room name to look up while no connection exists; it starts as null, so at first
     * no lookup runs.
     */
    val roomNameInput: MutableStateFlow<String?> = MutableStateFlow(null)

    val roomDetailsState: Flow<ValueBox<RoomDetails>> = roomNameInput
        .flatMapLatest { roomName ->
            flow {
                // Each new name first emits an empty box, so details for an earlier name are
                // dropped before the new lookup's flow is followed; flatMapLatest also cancels
                // that earlier lookup.
                emit(ValueBox.empty())
                // A null or blank name stops after the empty box, so no use-case call is made.
                if (roomName != null && roomName.isNotBlank()) {
                    emitAll(
                        getAnonymousRoomUseCase.roomFlow(roomName)
                    )
                }
            }
        }

    /**
     * Each value of audioModeFlow replaces the inner flow. Sharing stops 10 seconds after the last
     * collector leaves, so a collector that returns within that time keeps the same upstream.
     * Until the first value arrives, readers see RoomState.Ended.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<RoomState> =
        meetingConnectionRepository.audioModeFlow.flatMapLatest {
            connectionStateFlatMapper(it)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(10000),
            initialValue = RoomState.Ended,
        )

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun connectionStateFlatMapper(roomState2: RoomState2?): Flow<RoomState> {
        // The null check comes first, so the later branches can read roomState2's fields through a
        // smart cast.
        return when {
            // Without a connection, the UI follows the room-details lookup; uiStateMapper may call
            // prepareRoom from there.
            roomState2 == null -> roomDetailsState.flatMapLatest { uiStateMapper(it) }
            roomState2.connectionState == app.call.room.RoomState.Connecting -> flowOf(RoomState.Idle)
            roomState2.connectionState == app.call.room.RoomState.Connected -> flowOf(RoomState.RoomLeft(roomState2.roomDetails))
            roomState2.connectionState == app.call.room.RoomState.Ended -> flowOf(RoomState.WaitingRoom(roomState2.roomDetails))
            // The Closed result is rebuilt each time the mic input, the camera state or
            // joinRequested changes; joinRequested feeds pipMode. The room fields come from the
            // roomState2 snapshot, so they change only when audioModeFlow emits again.
            roomState2.connectionState == app.call.room.RoomState.Closed -> combine(
                meetingConnectionRepository.audioInputState,
                meetingConnectionRepository.cameraState,
                joinRequested
            ) { micMuted, cameraState, pipMode ->
                RoomState.RoomJoined(
                    roomId = roomState2.roomDetails.name,
                    callId = roomState2.callId,
                    localMember = roomState2.localMember,
                    roomMembers = roomState2.members,
                    speakerDetails = roomState2.speakerDetails,
                    waitingMembers = roomState2.waitingMembers,
                    messageQueue = roomState2.messageQueue,
                    micMuted = micMuted,
                    cameraState = cameraState,
                    pipMode = pipMode,
                    reactions = roomState2.reactions,
                )
            }

            else -> {
                // Any other connection state shows the pre-join form. Password is the current
                // displayName, and micEnabled is the inverse of audioInputState, so a muted value
                // of true shows micEnabled false.
                combine(
                    displayName,
                    meetingConnectionRepository.audioInputState,
                    meetingConnectionRepository.cameraState
                ) { password, enabled, cameraState ->
                    RoomState.RoomPreJoin(
                        roomDetails = roomState2.roomDetails,
                        password = password,
                        localMember = roomState2.localMember,
                        micEnabled = enabled.not(),
                        cameraState = cameraState,
                    )
                }
            }
        }
    }

    /**
     * Turns one lookup result into a single UI emission. Loading and fixed values both show Ended,
     * and an error shows RoomInvalid with its cause.
     */
    private fun uiStateMapper(box: ValueBox<RoomDetails>): Flow<RoomState> = flow {
        when (box) {
            is LoadingState -> {
                emit(RoomState.Ended)
            }

            is ErrorState -> {
                emit(RoomState.RoomInvalid(box.cause))
            }

            is FixedValueBox -> {
                emit(RoomState.Ended)
                // prepareRoom runs only after Ended has been emitted, inside the collecting
                // coroutine.
                meetingConnectionRepository.prepareRoom(box.constant)
            }
        }
    }

    /**
     * The enabled flag is always stored in cameraSource state, even with no connection. The member
     * meta, the capture and the server are touched only when a connection exists and a camera name
     * has been requested.
     */
    fun setCameraEnabled2(enabled: Boolean) {
        val repository = meetingConnectionRepository
        repository.cameraSource.state.update { it.copy(enabled = enabled) }
        val connection = repository.roomState.value
        if (connection != null) {
            Logger2.log(3, "MeetingRoomConnection", "setCameraEnabled($enabled)")
            // Capture is only toggled once a camera has been selected
            if (repository.cameraState.value.requestedCameraName != null) {
                // The local member's videoMuted is the inverse of enabled; for example,
                // enabled=true stores videoMuted=false.
                connection.selfMemberState.update {
                    it.withMeta(it.meta.copy(videoMuted = !enabled))
                }
                if (enabled) {
                    connection.videoCapturer?.let { capturer ->
                        val format = MeetingRoomConnection.CAPTURE_FORMAT
                        // Capture starts with the fixed CAPTURE_FORMAT size at the top of its
                        // frame-rate range.
                        capturer.startCapture(format.width, format.height, format.framerate.max)
                    }
                    // The unmute request is sent even when the connection has no capturer.
                    connection.sendMessage(ServerRequest.UnmuteVideoRequest)
                } else {
                    // stopCapture is skipped only when there is no capturer; MuteVideoRequest is
                    // sent either way.
                    connection.videoCapturer?.stopCapture()
                    connection.sendMessage(ServerRequest.MuteVideoRequest)
                }
            }
        }
    }

    /**
     * Holds the pre-join text field. It is read as the display name when joining, and it is also
     * shown as RoomPreJoin's password.
     */
    val displayName = MutableStateFlow("")

    override fun onCleared() {
        Logger2.log(3, "MeetingRoomViewModel", "onCleared()")
        val roomState = meetingConnectionRepository.roomState
        // The connection is disconnected first and then set to null in the shared repository, so
        // roomState observers see no connection after clearing.
        roomState.value?.disconnect()
        roomState.value = null
    }

    /**
     * Starts false; uiState feeds it into RoomJoined as pipMode.
     */
    val joinRequested: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Leaves the room: the connection sends leave_room and closes, and is cleared. */
    fun onLeaveRoom() {
        val roomState = meetingConnectionRepository.roomState
        roomState.value?.disconnect()
        roomState.value = null
    }

    /** Reminds the host that the local member still waits to be admitted. */
    fun onRemindHost() {
        meetingConnectionRepository.roomState.value?.sendMessage(ServerRequest.StillWaitingRequest)
    }

    /** Lets the waiting member [memberId] into the room. */
    fun admitMemberFromWaitingRoom(memberId: String) {
        meetingConnectionRepository.roomState.value?.sendMessage(ServerRequest.AllowMemberRequest(memberId))
    }

    /** Turns the waiting member [memberId] away. */
    fun rejectMemberFromWaitingRoom(memberId: String) {
        meetingConnectionRepository.roomState.value?.sendMessage(ServerRequest.RejectMemberRequest(memberId))
    }

    /** Switches to the other camera of the device. */
    fun onSwitchCameraClick() = SwitchCameraAction(this).invoke()

    /** Raises or lowers the local hand: stored with the time it was raised, and told to the room. */
    fun onRaiseHandToggle(handRaised: Boolean) {
        // Without a connection, the toggle is dropped: nothing is stored and nothing is sent.
        val room = meetingConnectionRepository.roomState.value ?: return
        Logger2.log(3, "MeetingRoomConnection", "setHandRaised($handRaised)")
        room.selfMemberState.update { it.withMeta(it.meta.copy(handRaisedAt = if (handRaised) Instant.now() else null)) }
        room.sendMessage(if (handRaised) ServerRequest.RaiseHandRequest else ServerRequest.UnraiseHandRequest)
    }

    /** Removes [member] from the room. */
    fun onRemoveMember(member: MemberDisplayInfo) {
        meetingConnectionRepository.roomState.value?.sendMessage(ServerRequest.RemoveMemberRequest(member.id))
    }

    /** Lets everyone in the waiting room in. */
    fun onAdmitAll() = AdmitAllCoroutine(this).invoke()

    /** The pre-join form's text field (the room state's password is this view model's displayName). */
    fun onRoomPasswordChange(password: String) {
        displayName.value = password
    }

    /** Joins the room of the pre-join form. */
    fun onJoinRoomClick() {
        // viewModelScope cancels the join if the view model is cleared; the coroutine itself moves
        // the joinRoom call to Dispatchers.Default.
        viewModelScope.launch { JoinRoomClickCoroutine(this@MeetingRoomViewModel).invoke() }
    }

}
