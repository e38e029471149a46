/*
 * Runs one participant's session in a conference room, with a websocket carrying method-named
 * requests, responses and notifications, and a WebRTC peer connection carrying the media. joinRoom
 * opens the socket. On Connected the listener sends authenticate, and a token leads to createOffer
 * and join_room. The join_room response applies the remote answer, adds the remote members on
 * receive-only video transceivers and sends subscribe_room. Handlers run one at a time on a
 * single-threaded coroutine scope and update MutableStateFlows for room state, self, remote
 * members, active speaker, waiting room and reactions, which are merged into state and roomState
 * for the screen. subscriptionMutex guards the pool of spare transceivers, and cleanup releases
 * tracks, sinks and the peer connection and ends in Ended.
 */
package app.call.room

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import androidx.annotation.RawRes
import app.R
import app.call.audio.AudioInputManager
import app.chat2.Logger2
import app.chat2.ToneCompletionListener as SimpleCompletionListener
import app.call.room.AuthenticateRequestFactory as RoomMessageFactory
import app.call.room.MeetReaction as ReactionInfo
import app.call.room.MemberSubDetails as SubscribeMember
import app.call.room.RoomMember as RoomMember2
import app.call.room.RoomResponse.JoinRoomResponse
import app.call.room.RoomResponse.LoginResponse as LoginResponse2
import app.call.room.RoomResponse.SdpResponse
import app.call.room.RpcResponse as RoomResponse
import app.call.room.ServerRequest as RequestBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.webrtc.SurfaceViewRenderer as VideoFrameRenderer
import okhttp3.OkHttpClient as HttpClient
import com.google.gson.Gson
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.coroutines.suspendCoroutine
import org.webrtc.AudioTrack
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.CameraVideoCapturer
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpParameters
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Owns one room session. peerConnection is lateinit and must be assigned before any socket
 * response arrives, before a member is added and before cleanup runs, because each of these reads
 * it and would otherwise throw.
 */
internal class MeetingRoomConnection(
    internal val context: Context,
    internal val peerConnectionFactory: PeerConnectionFactory,
    httpClient: HttpClient,
    internal val cameraManager: CameraManager,
    audioInputManager: AudioInputManager,
    private val gson: Gson,
    webSocketUri: String,
    private val messageBuilder: RoomMessageFactory,
    internal val roomDetails: RoomDetails
) {
    /**
     * Socket callbacks. Each notification or response is launched on scope, so the handlers run
     * one after another on its single thread and may suspend between steps.
     */
    inner class RoomWebSocketListener : RoomWebSocket.Listener {
        override fun onStateChanged(state: ConnectionState) {
            Logger2.log(Log.DEBUG, LISTENER_TAG, "onStateChange(state=$state)")
            // Authenticate is sent on every transition to Connected, so a reconnect authenticates
            // again. If the room is currently Disconnected, that state's reason is passed along;
            // otherwise null is passed.
            if (state is ConnectionState.Connected) {
                sendMessage(
                    messageBuilder.createAuthenticate(
                        roomDetails.uuid,
                        clientId,
                        (connectionState.value as? RoomState.Disconnected)?.reason
                    )
                )
            }
        }

        override fun onNotification2(notification: RpcRequest.EmptyRequest) {
            // A notification is dropped unless the current state's isTerminal is true; only then
            // is it launched on scope.
            if (!connectionState.value.isTerminal) {
                return
            }
            scope.launch {
                handleNotification(notification)
            }
        }

        /**
         * Parses params into a type chosen by method and updates the matching flow. The
         * remote-member branches read members.value first and then put a modified copy into a new
         * HashMap, so collectors always receive a new map instance. Because scope runs one handler
         * at a time, no other handler changes members between that read and the update.
         */
        private suspend fun handleNotification(notification: RpcRequest.EmptyRequest) {
            when (notification.method) {
                "member_send_reaction" -> {
                    val reaction = gson.fromJson(notification.params, NotifyMemberReaction::class.java)
                    Logger2.log(Log.DEBUG, LISTENER_TAG, "${reaction.memberId} sent ${reaction.reaction}}")
                    // A reaction from an unknown member id, or from a member without a userUuid,
                    // is ignored. Otherwise the reaction is keyed by userUuid rather than by
                    // member id.
                    val member = members.value[reaction.memberId] ?: return
                    animateReaction(ReactionInfo(member.userUuid ?: return, reaction.reaction))
                }

                "room_active_speaker" -> {
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    // The speaker is recorded even when the id matches no member. The flag true
                    // marks them as speaking now; room_clear_active_speaker later sets it back to
                    // false.
                    activeSpeaker.value = SpeakerDetails(event.memberId, true)
                    // Self is recognised by comparing with selfMemberState's id, which starts as
                    // clientId.
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(state.meta.copy(lastSpeakerAt = Instant.now()))
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(event.memberId, member.withMeta(member.meta.copy(lastSpeakerAt = Instant.now())))
                            }
                        }
                    }
                }

                "member_waiting" -> {
                    // Keyed by memberId, so a repeated notification for the same waiting member
                    // replaces the earlier entry instead of adding a second one.
                    val member = gson.fromJson(notification.params, WaitingMember::class.java)
                    waitingMembers.update { map ->
                        HashMap(map).apply {
                            put(member.memberId, member)
                        }
                    }
                    playSound(R.raw.director)
                }

                "member_leave_room" -> {
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    // If the id is self, removeRoomMember runs cleanup, which sets Ended.
                    // updateSubscription then returns at once because the state is no longer
                    // Closed.
                    removeRoomMember(event.memberId)
                    // For a remote member, the freed transceiver stays on the peer connection in
                    // the pool. It is listed in this subscription with an empty member id.
                    updateSubscription()
                    playSound(R.raw.member_leave)
                }

                "member_join_room" -> {
                    val member = gson.fromJson(notification.params, RoomMember2::class.java)
                    // A member already present under the same id gets its old transceiver and sink
                    // released and a fresh pair assigned.
                    addMembers(member)
                    // Sends a new offer and subscription so the server learns which mid now
                    // carries the new member's video.
                    updateSubscription()
                    playSound(R.raw.member_join)
                }

                "member_raise_hand" -> {
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    // The time stored is when this notification was handled, not a time taken from
                    // the server.
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(state.meta.copy(handRaisedAt = Instant.now()))
                        }
                    } else {
                        // Unlike the other member branches, an unknown id does not return early,
                        // so the director sound below still plays.
                        val member = members.value[event.memberId]
                        if (member != null) {
                            members.update { map ->
                                HashMap(map).apply {
                                    put(event.memberId, member.withMeta(member.meta.copy(handRaisedAt = Instant.now())))
                                }
                            }
                        }
                    }
                    playSound(R.raw.director)
                }

                "member_unraise_hand" -> {
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    // Setting handRaisedAt to null is what marks the hand as lowered; an unknown
                    // remote id leaves everything unchanged.
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(state.meta.copy(handRaisedAt = null))
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(event.memberId, member.withMeta(member.meta.copy(handRaisedAt = null)))
                            }
                        }
                    }
                }

                "member_leave_waiting_room",
                "member_waiting_rejected",
                "member_waiting_allowed" -> {
                    // Admission, rejection and leaving all just drop the entry from the waiting
                    // list. An id that is not present leaves the map as it was.
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    waitingMembers.update { map ->
                        HashMap(map).apply {
                            remove(event.memberId)
                        }
                    }
                }

                "member_stop_screen_share" -> {
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(state.meta.copy(screenSharing = false))
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(event.memberId, member.withMeta(member.meta.copy(screenSharing = false)))
                            }
                        }
                    }
                }

                "room_clear_active_speaker" -> {
                    // Keeps lastSpeaker and clears only the speaking flag, so the screen still
                    // knows who spoke last.
                    activeSpeaker.update { speaker ->
                        SpeakerDetails(speaker.lastSpeaker, false)
                    }
                }

                "member_start_screen_share" -> {
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(state.meta.copy(screenSharing = true))
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(event.memberId, member.withMeta(member.meta.copy(screenSharing = true)))
                            }
                        }
                    }
                }

                "member_mute_audio" -> {
                    // isByAdmin picks which flag changes. An admin mute sets audioMutedByAdmin and
                    // leaves audioMuted untouched, and a self mute does the reverse. Example: a
                    // member who muted themselves and is then unmuted by an admin still has
                    // audioMuted true.
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(
                                if (event.isByAdmin) {
                                    state.meta.copy(audioMutedByAdmin = true)
                                } else {
                                    state.meta.copy(audioMuted = true)
                                }
                            )
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(
                                    event.memberId,
                                    member.withMeta(
                                        if (event.isByAdmin) {
                                            member.meta.copy(audioMutedByAdmin = true)
                                        } else {
                                            member.meta.copy(audioMuted = true)
                                        }
                                    )
                                )
                            }
                        }
                    }
                }

                "member_mute_video" -> {
                    // Same split as for audio: admin actions set videoMutedByAdmin, and all other
                    // mutes set videoMuted.
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(
                                if (event.isByAdmin) {
                                    state.meta.copy(videoMutedByAdmin = true)
                                } else {
                                    state.meta.copy(videoMuted = true)
                                }
                            )
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(
                                    event.memberId,
                                    member.withMeta(
                                        if (event.isByAdmin) {
                                            member.meta.copy(videoMutedByAdmin = true)
                                        } else {
                                            member.meta.copy(videoMuted = true)
                                        }
                                    )
                                )
                            }
                        }
                    }
                }

                "member_unmute_audio" -> {
                    // Clears only the flag chosen by isByAdmin; the other flag keeps its value.
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(
                                if (event.isByAdmin) {
                                    state.meta.copy(audioMutedByAdmin = false)
                                } else {
                                    state.meta.copy(audioMuted = false)
                                }
                            )
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(
                                    event.memberId,
                                    member.withMeta(
                                        if (event.isByAdmin) {
                                            member.meta.copy(audioMutedByAdmin = false)
                                        } else {
                                            member.meta.copy(audioMuted = false)
                                        }
                                    )
                                )
                            }
                        }
                    }
                }

                "member_unmute_video" -> {
                    // Mirrors the audio unmute branch, applied to the video flags.
                    val event = gson.fromJson(notification.params, NotifyMemberEvent::class.java)
                    if (event.memberId == selfMemberState.value.id) {
                        selfMemberState.update { state ->
                            state.withMeta(
                                if (event.isByAdmin) {
                                    state.meta.copy(videoMutedByAdmin = false)
                                } else {
                                    state.meta.copy(videoMuted = false)
                                }
                            )
                        }
                    } else {
                        val member = members.value[event.memberId] ?: return
                        members.update { map ->
                            HashMap(map).apply {
                                put(
                                    event.memberId,
                                    member.withMeta(
                                        if (event.isByAdmin) {
                                            member.meta.copy(videoMutedByAdmin = false)
                                        } else {
                                            member.meta.copy(videoMuted = false)
                                        }
                                    )
                                )
                            }
                        }
                    }
                }

                "member_rejected" -> {
                    // The method name itself becomes the failure reason carried by Failed.
                    connectionState.value = RoomState.Failed(notification.method)
                }

                "member_allowed" -> {
                    // Admission from the waiting room carries a token. setAuthToken then creates
                    // an offer and sends join_room, exactly as after a successful authenticate.
                    val allowed = gson.fromJson(notification.params, NotifyMemberAllowed::class.java)
                    setAuthToken(authToken = allowed.authToken)
                }

                "member_audio_level" -> {
                }

                else -> {
                    // Any method not listed above is only logged.
                    Logger2.log(Log.DEBUG, LISTENER_TAG, "onNotification(): Unexpected method ${notification.method}")
                }
            }
        }

        /**
         * Every response is launched on scope. An error is logged for any method, and the method
         * branch still runs afterwards; of the branches, only authenticate checks the error
         * itself.
         */
        override fun onResponse(method: String, result: RoomResponse) {
            scope.launch {
                if (result.hasError()) {
                    Logger2.log(Log.ERROR, LISTENER_TAG, "onResponse(): method=$method, error=${result.error}")
                }
                when (method) {
                    "get_waiting_room_members" -> {
                        Logger2.log(Log.DEBUG, LISTENER_TAG, "onGetWaitingResponse()")
                        // Merges into the existing waiting map without clearing it, so members
                        // already listed but absent from this reply remain. A null parse result
                        // ends the handler.
                        val waiting = gson.fromJson(result.result, Array<WaitingMember>::class.java) ?: return@launch
                        waitingMembers.update { map ->
                            HashMap(map).apply {
                                waiting.forEach { member ->
                                    put(member.memberId, member)
                                }
                            }
                        }
                    }

                    "subscribe_room" -> {
                        // The reply is applied as an answer only while an offer of ours awaits
                        // one. In any other signalling state a non-blank sdp that differs from the
                        // current remote description is only logged, never applied.
                        val signalingState = peerConnection.signalingState()
                        Logger2.log(Log.DEBUG, LISTENER_TAG, "onSubscribeRoomResponse(): signalingState=${signalingState}")
                        val sdpResponse = gson.fromJson(result.result, SdpResponse::class.java)
                        // HAVE_LOCAL_OFFER is the WebRTC state in which a local offer awaits its
                        // answer.
                        if (signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
                            if (sdpResponse == null) {
                                Logger2.log(
                                    Log.ERROR,
                                    LISTENER_TAG,
                                    "onSubscribeRoomResponse(): result=null with local offer"
                                )
                                return@launch
                            }
                            setRemoteAnswer(
                                SessionDescription(
                                    SessionDescription.Type.ANSWER,
                                    sdpResponse.sdp
                                )
                            )
                        } else {
                            if (!sdpResponse?.sdp.isNullOrBlank() &&
                                sdpResponse?.sdp != peerConnection.remoteDescription.description) {
                                Logger2.log(
                                    Log.ERROR,
                                    LISTENER_TAG,
                                    "onSubscribeRoomResponse(): Updated sdp received without local offer"
                                )
                                Logger2.log(Log.DEBUG, LISTENER_TAG, "now=${peerConnection.remoteDescription.description}\nnew=${sdpResponse?.sdp}")
                            }
                        }
                    }

                    "authenticate" -> {
                        // The error code is compared with HTTP status constants: 401 gives Failed
                        // with the error text, 403 gives Forbidden, and any other code gives
                        // Failed plus a warning.
                        if (result.error != null) {
                            Logger2.log(Log.DEBUG, LISTENER_TAG, "onAuthenticateResponse(): error: ${result.error}")
                            when (result.error.code) {
                                HTTP_UNAUTHORIZED -> {
                                    connectionState.value = RoomState.Failed(result.error.toString())
                                }

                                HTTP_FORBIDDEN -> {
                                    connectionState.value = RoomState.Forbidden
                                }

                                else -> {
                                    Logger2.log(Log.WARN, LISTENER_TAG, "onAuthenticateResponse(): Unexpected error code ${result.error.code}")
                                    connectionState.value = RoomState.Failed(result.error.toString())
                                }
                            }
                        } else {
                            Logger2.log(Log.DEBUG, LISTENER_TAG, "onAuthenticateResponse(): Auth successful!")
                            // A null result yields a null token, which is still passed to
                            // setAuthToken.
                            val authToken = gson.fromJson(result.result, LoginResponse2::class.java)?.authToken
                            setAuthToken(authToken)
                        }
                    }

                    "join_room" -> {
                        handleJoinRoomResponse(result)
                    }

                    "mute_member_audio",
                    "mute_member_video",
                    "unmute_member_audio",
                    "unmute_member_video",
                    "remove_member",
                    "allow_member",
                    "reject_member" -> {
                        // Do nothing.
                    }

                    else -> {
                        Logger2.log(Log.DEBUG, LISTENER_TAG, "onResponse(): Unexpected method $method")
                    }
                }
            }
        }

        /**
         * Order matters here. Closed (the joined room) is set once the response parses, before updateSubscription's guard. The
         * answer is applied before any member transceivers are added, and if it is not applied,
         * the members are not added and no subscription is sent.
         */
        private suspend fun handleJoinRoomResponse(result: RoomResponse) {
            Logger2.log(Log.DEBUG, LISTENER_TAG, "onJoinRoomResponse(): result=${result.result}")
            // A null parse result returns before anything changes, so the state stays as it was
            // and no members are added.
            val response = gson.fromJson(result.result, JoinRoomResponse::class.java) ?: return
            connectionState.value = RoomState.Closed
            selfMemberState.update { self ->
                self.withMeta(self.meta.copy(isAdmin = response.isAdmin))
            }
            // Only admins fetch the waiting room; its reply is merged into waitingMembers by the
            // get_waiting_room_members branch.
            if (response.isAdmin) {
                sendMessage(RequestBase.GetWaitingRoomMembersRequest)
            }
            val sessionDescription = SessionDescription(
                SessionDescription.Type.ANSWER,
                response.sdp,
            )
            val answered = setRemoteAnswer(sessionDescription)
            if (!answered) {
                return
            }
            addMembers(*response.members.toTypedArray())
            updateSubscription()
        }
    }

    /**
     * limitedParallelism(1) runs every launched handler one at a time, and SupervisorJob keeps one
     * failing handler from cancelling the others. cleanup cancels this scope, after which nothing
     * more runs on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
    /**
     * Random for each connection. It is sent with authenticate and is self's initial member id.
     */
    internal val clientId = UUID.randomUUID().toString()
    /**
     * Holds the auth token stored by setAuthToken. sendMessage stamps it onto every TokenRequest,
     * and while it is null those requests are not sent.
     */
    var pendingMemberId: String? = null
    /**
     * Built with the listener at construction but opened only by joinRoom.
     */
    internal val webSocket = RoomWebSocket(webSocketUri, httpClient, gson, RoomWebSocketListener())
    lateinit var peerConnection: PeerConnection
    var videoTrack: VideoTrack? = null
    var videoCapturer: CameraVideoCapturer? = null
    var audioTrack: AudioTrack? = null
    var videoSource: VideoSource? = null
    /**
     * Guards pendingTransceivers and the combined offer and subscribe build. A kotlinx Mutex is
     * not reentrant, so code that already holds it must not call getVideoTransceiver or
     * returnVideoTransceiver.
     */
    private val subscriptionMutex = Mutex()
    /**
     * Receive-only video transceivers not currently tied to a member. They are taken from the
     * front of the list and returned at the back.
     */
    private val pendingTransceivers = mutableListOf<RtpTransceiver>()
    /**
     * Size requested for every entry of a subscribe request, whether for a member or for a pooled
     * transceiver.
     */
    private val smallVideoWidth = 640
    private val smallVideoHeight = 320

    /**
     * Starts as Joining. It becomes Closed once join_room succeeds, Failed or Forbidden on
     * rejection, and Ended after cleanup.
     */
    internal val connectionState = MutableStateFlow<RoomState>(RoomState.Joining)
    /**
     * Remote members keyed by member id. The map is replaced by a new HashMap on every change
     * rather than mutated in place.
     */
    private val members = MutableStateFlow(HashMap<String, RemoteConferenceTrack>())
    private val pinnedMemberId = MutableStateFlow<String?>(null)
    /**
     * pinnedMemberId is combined in but its value is ignored, so changing it only re-emits the
     * same members as a new list. Eagerly keeps the list current from construction on.
     */
    private val memberList = combine(members, pinnedMemberId) { map, _ ->
        map.values.toList()
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())
    /**
     * Holds the last speaker's id and whether that member is speaking now.
     */
    private val activeSpeaker = MutableStateFlow(SpeakerDetails())
    /**
     * Waiting-room entries by memberId. They are filled by member_waiting and
     * get_waiting_room_members and removed by the leave, reject and allow notifications.
     */
    internal val waitingMembers = MutableStateFlow(HashMap<String, WaitingMember>())
    /**
     * Self starts with the system microphone mute state and with video muted when the camera is
     * disabled. setAuthToken reports these flags in join_room unless they change first.
     */
    internal val selfMemberState = MutableStateFlow(
        MemberDisplayInfo(
            id = clientId,
            name = context.getString(R.string.self_display_name),
            videoSink = ProxyVideoSink("local"),
            meta = MemberMetaData(
                audioMuted = audioInputManager.audioManager.isMicrophoneMute,
                videoMuted = !cameraManager.state.value.enabled,
            ),
            isMe = true,
        )
    )
    /**
     * The sink instance from the initial self state. cleanup detaches the local video track from
     * it and clears its target.
     */
    internal val selfVideoSink = selfMemberState.value.videoSink
    private val renderers = MutableStateFlow<List<VideoFrameRenderer>>(ArrayList())
    private val reactions = MutableStateFlow<List<ReactionInfo>>(ArrayList())
    /**
     * Five flows are merged first, then renderers and reactions are folded in with copy, so a
     * change in any of the seven emits a new RoomUiState.
     */
    val state = MeetingRoomState(
        combine(connectionState, selfMemberState, memberList, activeSpeaker, waitingMembers) { roomState, self, remote, speaker, waiting ->
            RoomUiState(roomState, self, remote, speaker, waiting.values.toList())
        }.combine(renderers) { uiState, list ->
            uiState.copy(renderers = list)
        }.combine(reactions) { uiState, list ->
            uiState.copy(reactions = list)
        }
    )
    /**
     * Created at construction on a thread named RoomVideoCapture using the shared EGL context, and
     * disposed in cleanup.
     */
    internal val surfaceTextureHelper = SurfaceTextureHelper.create(
        "RoomVideoCapture",
        PeerConnectionUtils.EGL_BASE.eglBaseContext
    )

    /**
     * The room as its screen shows it: the merged state with the remote members as display
     * infos, keyed by this connection's client id.
     */
    internal val roomState: Flow<RoomState2> = state.map { ui ->
        RoomState2(
            clientId, roomDetails, ui.connectionState, ui.localMember,
            ui.members.map { MemberDisplayInfo(it.id, it.name, it.videoSink, it.meta) },
            ui.speakerDetails, ui.waitingMembers, reactions = ui.reactions,
        )
    }

    /**
     * Joins the prepared room under the name the user typed: the socket opens, authenticate
     * follows once it is Connected (RoomWebSocketListener.onStateChanged), and join_room once a
     * token arrives. A room that mutes on entry mutes the microphone first.
     */
    internal fun joinRoom(repository: MeetingConnectionRepository, displayName: String) {
        if (roomDetails.muteOnEntry) {
            repository.setMicMuted(false)
        }
        // A blank name keeps the default self name taken from resources.
        if (displayName.isNotBlank()) {
            selfMemberState.update { it.copy(name = displayName) }
        }
        // Only starts the chain: authenticate and join_room are sent later from socket callbacks
        // and responses.
        webSocket.connect()
    }

    /**
     * Synchronized, and it returns at once when the state is already Ended, so later calls after a
     * full run do nothing.
     */
    @Synchronized
    fun cleanup() {
        Logger2.log(Log.DEBUG, TAG, "cleanup(): state=${connectionState.value}")
        if (connectionState.value == RoomState.Ended) {
            return
        }
        // The state is Connecting while resources are released and becomes Ended at the end.
        connectionState.value = RoomState.Connecting
        webSocket.close()

        // Local audio and video are released first, then the capturer and texture helper, then the
        // sinks, and the peer connection last.
        audioTrack?.setEnabled(false)
        audioTrack?.dispose()
        videoTrack?.apply {
            removeSink(selfVideoSink)
            setEnabled(false)
            dispose()
        }
        videoCapturer?.dispose()
        surfaceTextureHelper.dispose()

        selfVideoSink.setTarget2(null)
        // Each remote sink's target is cleared before the peer connection is disposed, so no view
        // keeps a target after teardown.
        members.value.forEach { (_, member) ->
            member.videoSink.setTarget2(null)
        }
        peerConnection.dispose()
        connectionState.value = RoomState.Ended
        // Cancelling last stops any handler still queued or suspended on scope at its next
        // suspension point.
        scope.cancel()
    }

    /**
     * Appends the reaction to a new list, then removes every entry with the same reactionId after
     * about two seconds. The removal runs on its own Default scope, not on scope, so cleanup does
     * not cancel it. Example: reactions added one second apart leave two entries, then one at two
     * seconds, then none at three seconds.
     */
    fun animateReaction(reaction: ReactionInfo) {
        reactions.update {
            ArrayList<ReactionInfo>().apply {
                addAll(reactions.value)
                add(reaction)
            }
        }
        CoroutineScope(Dispatchers.Default).launch {
            Thread.sleep(2_000L)
            reactions.update {
                ArrayList<ReactionInfo>().apply {
                    addAll(reactions.value)
                    removeIf { existing -> existing.reactionId == reaction.reactionId }
                }
            }
        }
    }

    /**
     * One entry per member with its transceiver mid, then one per pooled transceiver with memberId
     * set to "", all at 640 by 320. Example: two members and one pooled transceiver give three
     * entries. It reads localDescription at call time, which is why updateSubscription builds it
     * right after createOffer.
     */
    private fun buildSubscribeState(): RequestBase.SubscribeRoomRequest {
        val videoState = members.value.values.map { value ->
            SubscribeMember(
                width = smallVideoWidth,
                height = smallVideoHeight,
                memberId = value.id,
                mid = value.transceiver.mid,
            )
        }.toMutableList()
        videoState += pendingTransceivers.map { transceiver ->
            SubscribeMember(
                width = smallVideoWidth,
                height = smallVideoHeight,
                memberId = "",
                mid = transceiver.mid,
            )
        }
        return RequestBase.SubscribeRoomRequest(
            sdp = peerConnection.localDescription.description,
            members = videoState,
        )
    }

    private suspend fun removeRoomMember(memberId: String) {
        Logger2.log(Log.DEBUG, TAG, "removeRoomMember(): memberId=${memberId}")
        // Removing self means leaving: the whole session is cleaned up and no member entry
        // changes.
        if (memberId == selfMemberState.value.id) {
            cleanup()
            return
        }
        val member = members.value[memberId] ?: return
        val transceiver = member.transceiver
        // The cast relies on every member transceiver being created as a video transceiver.
        val track = transceiver.receiver.track() as VideoTrack
        val videoSink = member.videoSink
        track.removeSink(videoSink)
        videoSink.setTarget2(null)
        // The transceiver is pooled for reuse rather than removed from the peer connection, so the
        // transceiver count never drops during a session.
        returnVideoTransceiver(transceiver)
        members.update { map ->
            HashMap(map).apply {
                remove(memberId)
            }
        }
    }

    /**
     * Each member gets a pooled or new transceiver, a ProxyVideoSink named by its id on the
     * receiver track, and metadata copied from the server record. All results are put into the map
     * in one update at the end, so collectors see the whole batch at once.
     */
    suspend fun addMembers(
        vararg members: RoomMember2,
    ) {
        Logger2.log(Log.DEBUG, TAG, "addRoomMembers(): members=${members.toList()}")
        val results = mutableListOf<RemoteConferenceTrack>()
        // An id already present first returns its old transceiver to the pool, so it may be handed
        // straight back. Example: with an empty pool, member X re-sent while holding T puts T into
        // the pool, and getVideoTransceiver then gives T to X again.
        members.forEach { member ->
            this.members.value[member.id]?.let { old ->
                (old.transceiver.receiver.track() as VideoTrack).removeSink(old.videoSink)
                old.videoSink.setTarget2(null)
                returnVideoTransceiver(old.transceiver)
            }
            // A transceiver newly added to the peer connection needs renegotiation, so callers
            // follow addMembers with updateSubscription.
            val transceiver = getVideoTransceiver()
            ((transceiver.receiver.track()) as VideoTrack).apply {
                val videoSink = ProxyVideoSink(member.id)
                addSink(videoSink)
                Logger2.log(Log.DEBUG, TAG, "addRoomMembers(): member=${member.id}, mid=${transceiver.mid}, trackId=${id()}")
                // The server reports only whether a hand is raised, so handRaisedAt is set to the
                // time of this call.
                val result = RemoteConferenceTrack(
                    id = member.id,
                    userUuid = member.userUuid,
                    name = member.name,
                    transceiver = transceiver,
                    videoSink = videoSink,
                    meta = MemberMetaData(
                        audioMuted = member.audioMuted,
                        audioMutedByAdmin = member.audioMutedByAdmin,
                        videoMuted = member.videoMuted,
                        videoMutedByAdmin = member.videoMutedByAdmin,
                        isAdmin = member.isAdmin,
                        handRaisedAt = if (member.isHandRaised) Instant.now() else null,
                    )
                )
                results.add(result)
            }
        }
        this.members.update { map ->
            HashMap(map).apply {
                results.forEach { track ->
                    put(track.id, track)
                }
            }
        }
    }

    fun disconnect() {
        Logger2.log(Log.DEBUG, TAG, "disconnect()")
        // Once Ended, nothing is sent and cleanup is not repeated.
        if (connectionState.value == RoomState.Ended) {
            return
        }
        // Read before the state is overwritten: LeaveRoomRequest is sent only when isTerminal
        // held, and cleanup runs in either case.
        val shouldLeave = connectionState.value.isTerminal
        connectionState.value = RoomState.Connecting
        if (shouldLeave) {
            sendMessage(RequestBase.LeaveRoomRequest)
        }
        cleanup()
    }

    /**
     * Turns the callback API into a suspend call that resumes with whatever Boolean
     * SimpleSdpObserver passes. If the observer never resumes, the caller stays suspended.
     */
    private suspend fun setRemoteAnswer(description: SessionDescription): Boolean {
        return suspendCoroutine { continuation ->
            peerConnection.setRemoteDescription(
                SimpleSdpObserver(continuation),
                description,
            )
        }
    }

    private fun playSound(@RawRes resId: Int) {
        // One MediaPlayer per sound, with sonification content type, signalling usage and a newly
        // generated audio session.
        val mediaPlayer = MediaPlayer.create(
            context,
            resId,
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                .build(),
            AudioManager.AUDIO_SESSION_ID_GENERATE
        )
        // The completion listener is the only hook attached to the player after it starts.
        mediaPlayer.setOnCompletionListener(SimpleCompletionListener())
        mediaPlayer.start()
    }

    private suspend fun setAuthToken(authToken: String?) {
        // The token is stored before the offer, so any TokenRequest sent from here on carries it.
        pendingMemberId = authToken
        // join_room is sent only when createOffer reports true. It carries the local SDP and
        // self's current audio and video mute flags.
        if (createOffer()) {
            val meta = selfMemberState.value.meta
            sendMessage(
                RequestBase.JoinRoomRequest(
                    peerConnection.localDescription.description,
                    meta.audioMuted,
                    meta.videoMuted,
                )
            )
        }
    }

    /**
     * Runs only while Closed (joined), so join_room's response must set Closed before its members are
     * added. The offer and the subscribe state are built under subscriptionMutex, so the pool and
     * the mids cannot change between them. The request is sent after the lock is released.
     */
    private suspend fun updateSubscription() {
        // Outside Closed, whether before join_room has been answered or after cleanup, no offer is
        // made and no subscription is sent.
        if (connectionState.value != RoomState.Closed) {
            return
        }
        Logger2.log(Log.DEBUG, TAG, "updateSubscription(): signalingState=${peerConnection.signalingState()}")
        val request = subscriptionMutex.withLock {
            createOffer()
            buildSubscribeState()
        }
        Logger2.log(Log.DEBUG, TAG, "updateSubscription(): endSignalingState=${peerConnection.signalingState()}")

        sendMessage(request)
    }

    /**
     * Takes the oldest pooled transceiver. Only when the pool is empty is a new receive-only video
     * transceiver added to the peer connection.
     */
    private suspend fun getVideoTransceiver(): RtpTransceiver = subscriptionMutex.withLock {
        var transceiver: RtpTransceiver? = null
        if (pendingTransceivers.isNotEmpty()) {
            transceiver = pendingTransceivers.removeAt(0)
        }

        if (transceiver == null) {
            val newOfferRequired = true
            Logger2.log(Log.DEBUG, TAG, "getVideoTransceiver(): newOfferRequired=${newOfferRequired}")
            transceiver = peerConnection.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
            )
        }
        transceiver
    }

    private suspend fun returnVideoTransceiver(transceiver: RtpTransceiver) = subscriptionMutex.withLock {
        // Only pools the transceiver. It stays on the peer connection and is listed in each
        // subscription with an empty memberId until it is reused.
        pendingTransceivers.add(transceiver)
    }

    internal fun sendMessage(request: RequestBase) {
        // A TokenRequest gets the current pendingMemberId, and without one it is dropped silently.
        // All other requests are passed to the socket unchanged.
        if (request is RequestBase.TokenRequest) {
            request.setAuthToken(pendingMemberId ?: return)
        }
        webSocket.sendRequest2(request)
    }

    /**
     * Suspends until CreateOfferObserver resumes with a Boolean; the connection itself is handed
     * to the observer. The constraints come from PeerConnectionUtils with true.
     */
    private suspend fun createOffer(): Boolean {
        return suspendCoroutine { continuation ->
            peerConnection.createOffer(
                CreateOfferObserver(this, continuation),
                PeerConnectionUtils.createOfferConstraints(true)
            )
        }
    }

    /**
     * Only onTrack acts; the other callbacks log or do nothing.
     */
    inner class PeerConnectionObserver : PeerObserver() {
        override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
            // Unused.
        }

        override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
            Logger2.log(Log.DEBUG, OBSERVER_TAG, "onConnectionChange(): newState=${newState}")
        }

        override fun onRemoveTrack(receiver: RtpReceiver) {
            // No-op.
        }

        /**
         * Finds the member whose receiver track has the same id and attaches that member's sink. A
         * video track with no matching member is only logged, and non-video tracks are only logged
         * with their kind and enabled state.
         */
        override fun onTrack(transceiver: RtpTransceiver) {
            val track = transceiver?.receiver?.track()
            if (track is VideoTrack) {
                var found: RemoteConferenceTrack? = null
                for (member in members.value.values) {
                    if (member.transceiver.receiver.track()?.id() != track.id()) {
                        continue
                    }
                    found = member
                    break
                }
                if (found != null) {
                    Logger2.log(Log.INFO, OBSERVER_TAG, "onTrack(): mid=${transceiver?.mid}, trackId=${track.id()}, member=${found.id}")
                    track.addSink(found.videoSink)
                }
                else {
                    Logger2.log(Log.WARN, OBSERVER_TAG, "onTrack(): mid=${transceiver?.mid}, trackId=${track.id()}, No matching member found")
                }
            }
            else {
                Logger2.log(Log.DEBUG, OBSERVER_TAG, "onTrack(): mid=${transceiver?.mid}, trackId=${track?.id()}, trackKind=${track?.kind()}, enabled=${track?.enabled()}")
            }
        }
    }

    companion object {
        private const val TAG = "MeetingRoomConnection"
        private const val LISTENER_TAG = "RoomWebSocketListener"
        private const val OBSERVER_TAG = "PeerConnectionObserver"

        /**
         * WebRTC capture format of 1920 by 1080 with a framerate range from 0 to 30, as the
         * CaptureFormat constructor takes them.
         */
        val CAPTURE_FORMAT = CameraEnumerationAndroid.CaptureFormat(1920, 1080, 0, 30)
        /**
         * Three encodings with rids h, m and l. Each is active with no resolution scale set and is
         * capped at 900,000, 400,000 and 200,000 bits per second in that order.
         */
        val ENCODINGS = listOf(
            RtpParameters.Encoding("h", true, null).apply {
                maxBitrateBps = 900_000
            },
            RtpParameters.Encoding("m", true, null).apply {
                maxBitrateBps = 400_000
            },
            RtpParameters.Encoding("l", true, null).apply {
                maxBitrateBps = 200_000
            },
        )
    }
}
