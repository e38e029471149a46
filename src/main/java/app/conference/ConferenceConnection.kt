/*
 * Runs one device's side of a conference room over a WebSocket signalling channel and a WebRTC
 * peer connection. When the socket connects, it creates a local SDP offer. Depending on
 * ConnectionType, it then asks the server to create a temporary room, to join a room, or to sign
 * in and turn the current call into a room. Server responses and notifications are handled on a
 * single-threaded coroutine scope. That handling applies the server's SDP answer, moves roomState,
 * and keeps the Compose-observed member and audio-level maps keyed by member id. The caller has to
 * set type, callId and peerConnection before the socket connects, because the connect handler
 * reads them.
 */
package app.conference

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import app.call.room.ConnectionState
import app.call.room.NotifyMemberAudio
import app.call.room.NotifyMemberEvent
import app.call.room.PeerConnectionUtils
import app.call.room.PeerObserver
import app.call.room.RemoteConferenceMember
import app.call.room.RoomMember
import app.call.room.RoomResponse
import app.call.room.RoomState
import app.call.room.RoomWebSocket
import app.call.room.RpcRequest
import app.call.room.RpcResponse
import app.call.room.ServerRequest
import app.call.room.isTerminal
import app.call.state.CallState
import app.calls.CallRepository
import app.chat2.Logger2
import app.chat2.ToneCompletionListener
import app.data.users2.UserAccount
import app.data.users2.UserRepository
import okhttp3.OkHttpClient as HttpClient
import app.compose.saveable.SimpleSdpObserver
import com.google.gson.Gson
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.mutableStateOf
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.conference.SimpleSdpObserver as RemoteDescriptionObserver
import app.call.room.authToken
import app.call.room.id
import app.call.room.isAdmin
import app.call.room.members
import app.call.room.name
import app.call.room.roomId
import app.call.room.sdp
import app.call.room.userUuid

class ConferenceConnection(
    internal val userRepository: UserRepository,
    factory: PeerConnectionFactory,
    private val callRepository: CallRepository,
    httpClient: HttpClient,
    webSocketUri: String,
    private val gson: Gson,
    private val applicationContext: Context,
) {
    /**
     * Receives socket state changes, RPC responses and notifications; it is the inner class below,
     * so it reads and writes this connection's state directly.
     */
    private val listener = RoomWebSocketListener()
    internal val roomWebSocket = RoomWebSocket(webSocketUri, httpClient, gson, listener)

    // Single-threaded scope so responses and notifications are handled in order
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
    /**
     * Starts as Joining; responses move it to Closed, Reconnecting or Ended, and notifications are
     * only processed once it reports isTerminal().
     */
    val roomState = MutableStateFlow<RoomState>(RoomState.Joining)
    /**
     * Keyed by the server's member id, not the user uuid; each change assigns a new map so Compose
     * observers see a new value.
     */
    val roomMembers = mutableStateOf<Map<String, RemoteConferenceMember>>(emptyMap())
    /**
     * Holds one entry per member id, starting at 0 when a member is added; member_audio_level
     * notifications overwrite it.
     */
    val memberAudioLevels = mutableStateOf<Map<String, Int>>(emptyMap())
    /**
     * Sent as invitedMembers when creating a temporary room or converting a call; an empty list
     * sends no invitees.
     */
    var participantIds = emptyList<String>()

    /**
     * Filled lazily by the Connected handler when still null; while null, no member is marked
     * isMe.
     */
    var currentUser: UserAccount? = null
    /**
     * Must be assigned before the socket reports Connected, or reading this lateinit property
     * throws there.
     */
    lateinit var type: ConnectionType
    /**
     * Must be assigned before the socket connects; the offer, local SDP reads, remote answers and
     * disconnect all use it.
     */
    lateinit var peerConnection: PeerConnection
    lateinit var callId: String
    var connected = false

    /** Whether this member may remove others: the room's admin, as the join answer says, or the room's creator. */
    var canRemoveMembers = false

    /**
     * Holds the auth token from the authenticate answer. dispatchEvent stamps it onto every
     * TokenRequest, and JoiningRoom sends nothing while it is null.
     */
    internal var pendingSessionId: String? = null
    /**
     * Holds the room id from the create_temp_room answer, later passed to the outgoing call
     * service intent.
     */
    internal var answerSessionId: String? = null

    /**
     * Suspends until the offer is created and set as the local description. The same observer
     * serves both steps, so onSetSuccess resumes with true, and a failure at either step resumes
     * with false.
     */
    private suspend fun createNewOffer(): Boolean {
        return suspendCoroutine { continuation ->
            peerConnection.createOffer(
                object : SimpleSdpObserver() {
                    override fun onCreateFailure(s: String) {
                        Logger2.log(Log.ERROR, "SimpleSdpObserver", "createNewOffer.onCreateFailure(): $s")
                        continuation.resume(false)
                    }

                    override fun onCreateSuccess(sessionDescription: SessionDescription) {
                        Logger2.log(Log.DEBUG, "ConferenceConnection", "createNewOffer.onCreateSuccess()")
                        // Passing this observer means the set result arrives in
                        // onSetSuccess/onSetFailure below, which finish the suspension.
                        peerConnection.setLocalDescription(this, sessionDescription)
                    }

                    override fun onSetFailure(s: String) {
                        Logger2.log(Log.ERROR, "SimpleSdpObserver", "createNewOffer.onSetFailure(): $s")
                        continuation.resume(false)
                    }

                    override fun onSetSuccess() {
                        Logger2.log(Log.DEBUG, "ConferenceConnection", "createNewOffer.onSetSuccess()")
                        continuation.resume(true)
                    }
                },
                PeerConnectionUtils.createOfferConstraints(false)
            )
        }
    }

    /**
     * Recording the token before offering lets every TokenRequest sent from here on carry it.
     */
    private suspend fun sendLocalOffer(sessionId: String) {
        pendingSessionId = sessionId

        val success = createNewOffer()
        // On failure no join request is sent, but pendingSessionId stays set.
        if (!success) return

        val description = peerConnection.localDescription.description
        // Positional arguments follow the named call in the Connected handler: the SDP, then audio
        // unmuted (false), then video muted (true).
        val event = ServerRequest.JoinRoomRequest(description, false, true)
        dispatchEvent(event)
    }

    /**
     * Replaces both maps wholesale rather than merging, so members not in the list disappear and
     * every audio level is reset to 0.
     */
    private fun addRoomMembers(members: List<RoomMember>) {
        Logger2.log(
            Log.DEBUG,
            "MeetingRoomConnection",
            "addRoomMembers(): members=$members"
        )
        // Sized so all members fit under HashMap's default 0.75 load factor without rehashing. For
        // example, 30 members give 30 / 0.75 + 1 = 41, while 5 members give 7.67, which truncates
        // to 7 and is raised to the floor of 16.
        val capacity = (members.size / 0.75f + 1f).toInt().coerceAtLeast(16)
        val user = currentUser

        // isMe compares uuids case-insensitively; a member with a null userUuid is never marked
        // isMe. A duplicate id overwrites the earlier entry but keeps its first position in the
        // LinkedHashMap.
        roomMembers.value = LinkedHashMap<String, RemoteConferenceMember>(capacity).apply {
            members.forEach { member ->
                this[member.id] = RemoteConferenceMember(
                    id = member.id,
                    userUuid = member.userUuid,
                    isMe = user != null && member.userUuid?.lowercase() == user.uuid.lowercase(),
                    name = member.name
                )
            }
        }

        memberAudioLevels.value = LinkedHashMap<String, Int>(capacity).apply {
            members.forEach { member ->
                this[member.id] = 0
            }
        }
    }

    /**
     * Sends any request over the socket. A TokenRequest is first given pendingSessionId as its
     * auth token and is silently dropped while no token is known.
     */
    fun dispatchEvent(event: ServerRequest) {
        when (event) {
            is ServerRequest.TokenRequest -> {
                val sessionId = pendingSessionId ?: return
                event.setAuthToken(sessionId)
            }
            else -> Unit
        }
        roomWebSocket.sendRequest2(event)
    }

    inner class ConferenceExtension : PeerObserver()

    inner class RoomWebSocketListener : RoomWebSocket.Listener {

        override fun onStateChanged(state: ConnectionState) {
            Logger2.log(Log.DEBUG, "ConferenceConnection", "onStateChange(state=$state)")


            // The handshake for each connection type starts here, once the socket is up.
            if (state is ConnectionState.Connected) {
                // This runs on the single-threaded scope, so it is ordered with response and
                // notification handling.
                scope.launch {
                    // The local offer is made first so every branch below can read
                    // peerConnection.localDescription; if it fails, nothing is sent.
                    val success = createNewOffer()
                    if (!success) return@launch

                    // The connector's read of the user may not have ended yet: the user is read here then.
                    if (currentUser == null) currentUser = userRepository.getLocalUser()
                    // Without a local user no request is sent, and the room never leaves Joining.
                    val currentUser = currentUser ?: return@launch
                    when (type) {
                        ConnectionType.CreatingRoom -> {
                            val event = ServerRequest.CreateTempRoomRequest(
                                callId = callId,
                                username = currentUser.username,
                                password = currentUser.password,
                                invitedMembers = participantIds,
                                sdp = peerConnection.localDescription.description
                            )
                            dispatchEvent(event)
                        }

                        ConnectionType.JoiningRoom -> {
                            // A join needs the token from an earlier authenticate answer; without
                            // it, the join comes later through sendLocalOffer.
                            if (pendingSessionId == null) return@launch

                            val description = peerConnection.localDescription.description
                            val event = ServerRequest.JoinRoomRequest(
                                sdp = description,
                                audioMuted = false,
                                videoMuted = true
                            )

                            dispatchEvent(event)
                        }

                        ConnectionType.ConvertingToRoom -> {
                            // The socket signs in as the user first: the call is the user's, and the
                            // authenticate answer's token then joins the room that the call becomes.
                            dispatchEvent(ServerRequest.AuthenticateCredentialsRequest(currentUser.username, currentUser.password))
                            // Both requests go out back to back on the same socket. The
                            // authenticate answer then triggers sendLocalOffer, which makes a
                            // fresh offer and joins the room.
                            val event = ServerRequest.ConvertToRoomRequest(
                                invitedMembers = participantIds,
                                callId = callId
                            )
                            dispatchEvent(event)
                        }
                    }
                }
            } else if (state is ConnectionState.Disconnected) {
                peerConnection.close()

                // Reads the call's state so end() is called only when the call has not already
                // reached ENDED.
                val result = callRepository.callsById.value?.get(callId)?.stateHolder?.value
                if (result != CallState.ENDED) {
                    callRepository.callsById.value?.get(callId)?.end()
                }

                val attributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .build()

                val mediaPlayer = MediaPlayer.create(
                    applicationContext,
                    R.raw.call_left,
                    attributes,
                    AudioManager.AUDIO_SESSION_ID_GENERATE
                )

                mediaPlayer.setOnCompletionListener(ToneCompletionListener())

                mediaPlayer.start()
            }
        }

        /**
         * Each response is queued on scope, so its handling is ordered with other responses and
         * with notifications; errors are logged once here, before per-method handling.
         */
        override fun onResponse(
            method: String,
            response: RpcResponse
        ) {
            scope.launch {
                if (response.hasError()) {
                    Logger2.log(
                        Log.ERROR,
                        "ConferenceConnection",
                        "onResponse(): method=$method, error=${response.error}"
                    )
                }
                when (method) {
                    "authenticate" -> {
                        val error = response.error
                        if (error != null) {
                            Logger2.log(
                                Log.DEBUG,
                                "ConferenceConnection",
                                "onAuthenticateResponse(): error: $error"
                            )
                            // 401 and unknown codes lead to Reconnecting; only 403 ends the room.
                            when (error.code) {
                                401 -> roomState.value = RoomState.Reconnecting
                                403 -> roomState.value = RoomState.Ended
                                else -> {
                                    Logger2.log(
                                        Log.WARN,
                                        "ConferenceConnection",
                                        "onAuthenticateResponse(): Unexpected error code ${error.code}"
                                    )
                                    roomState.value = RoomState.Reconnecting
                                }
                            }
                            return@launch
                        }
                        Logger2.log(
                            Log.DEBUG,
                            "ConferenceConnection",
                            "onAuthenticateResponse(): Auth successful!"
                        )

                        // A null parse result ends handling without offering or joining.
                        val loginResponse = gson.fromJson(
                            response.result,
                            RoomResponse.LoginResponse::class.java
                        ) ?: return@launch

                        // The login token becomes the session id that stamps later TokenRequests
                        // and gates the JoiningRoom branch.
                        sendLocalOffer(loginResponse.authToken!!)
                    }

                    "join_room" -> onJoinRoomResponse(response)
                    "get_room_members" -> {
                        if (response.hasError()) return@launch

                        // A TypeToken supplies the generic List<RoomMember> type that Gson needs
                        // to build list elements.
                        val typeToken = ParticipantListTypeToken()
                        val members: List<RoomMember> =
                            gson.fromJson(response.result, typeToken.type)

                        addRoomMembers(members)
                    }

                    "create_temp_room" -> onCreateTempRoomResponse(response)

                    "remove_member" -> Unit

                    "invite_exten" -> Unit

                    "convert_to_room" -> {
                        if (response.hasError()) return@launch
                        val convertToRoomResponse =
                            gson.fromJson<RoomResponse.RoomIdResponse>(
                                response.result,
                                RoomResponse.RoomIdResponse::class.java
                            )

                        // Records the new room id on the active call, if there is one, before the
                        // state moves to Closed and the member list is requested.
                        callRepository.activeCall.value?.conferenceId = convertToRoomResponse.roomId
                        roomState.value = RoomState.Closed

                        val event = ServerRequest.GetRoomMembersRequest
                        dispatchEvent(event = event)
                    }

                    else -> Logger2.log(
                        Log.DEBUG,
                        "ConferenceConnection",
                        "onResponse(): Unexpected method $method"
                    )
                }
            }
        }

        /**
         * Notifications arriving while roomState is not terminal are dropped before any work is
         * queued.
         */
        override fun onNotification2(message: RpcRequest.EmptyRequest) {
            if (!roomState.value.isTerminal()) {
                return
            }

            scope.launch {
                when (message.method) {
                    "member_join_room" -> {
                        val result = gson.fromJson(message.params, RoomMember::class.java)
                        val user = currentUser

                        // Copying then reassigning produces a new map instance, which is what the
                        // Compose state observes. A repeated id replaces that member in place.
                        roomMembers.value = roomMembers.value.toMutableMap().apply {
                            this[result.id] = RemoteConferenceMember(
                                id = result.id,
                                userUuid = result.userUuid,
                                isMe = user != null && result.userUuid?.lowercase() == user.uuid.lowercase(),
                                name = result.name
                            )
                        }

                        // A joining member's level starts at 0, including on a repeated join.
                        memberAudioLevels.value = memberAudioLevels.value.toMutableMap().apply {
                            this[result.id] = 0
                        }

                        val attributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                            .build()

                        val mediaPlayer = MediaPlayer.create(
                            applicationContext,
                            R.raw.call_join,
                            attributes,
                            AudioManager.AUDIO_SESSION_ID_GENERATE
                        )

                        mediaPlayer.setOnCompletionListener(ToneCompletionListener())

                        mediaPlayer.start()
                    }

                    "member_leave_room" -> {
                        val result = gson.fromJson(
                            message.params,
                            NotifyMemberEvent::class.java
                        )

                        // An unknown memberId leaves the contents unchanged, although both maps
                        // are still reassigned and the leave tone still plays.
                        val members = roomMembers.value.toMutableMap()
                        val member = members.remove(result.memberId)
                        roomMembers.value = members

                        memberAudioLevels.value =
                            memberAudioLevels.value.toMutableMap().apply {
                                remove(result.memberId)
                            }

                        // When an admin removes this device's own member, the socket is closed and
                        // no tone plays. The close leads to the Disconnected path, which ends the
                        // call.
                        if (member != null && member.isMe && result.isByAdmin) {
                            roomWebSocket.close()
                            return@launch
                        }

                        val attributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                            .build()

                        val mediaPlayer = MediaPlayer.create(
                            applicationContext,
                            R.raw.call_left,
                            attributes,
                            AudioManager.AUDIO_SESSION_ID_GENERATE
                        )

                        mediaPlayer.setOnCompletionListener(ToneCompletionListener())

                        mediaPlayer.start()
                    }

                    "member_audio_level" -> {
                        val info =
                            gson.fromJson(message.params, NotifyMemberAudio::class.java)
                        // Adds an entry even for a member id not present in roomMembers.
                        memberAudioLevels.value = memberAudioLevels.value.toMutableMap().apply {
                            this[info.memberId] = info.audioLevel
                        }
                    }

                    else -> Logger2.log(
                        Log.DEBUG,
                        "ConferenceConnection",
                        "onNotification(): Unexpected method ${message.method}"
                    )
                }
            }
        }

        /**
         * Suspends until the observer, which is handed the continuation, resumes it with whether
         * the answer was applied.
         */
        private suspend fun setRemoteDescription(
            description: SessionDescription
        ): Boolean {
            return suspendCoroutine { continuation ->
                peerConnection.setRemoteDescription(
                    RemoteDescriptionObserver(continuation), description)
            }
        }

        /**
         * Handles the creator's path: the device that created the room may always remove members.
         */
        private suspend fun onCreateTempRoomResponse(response: RpcResponse) {
            if (response.hasError()) return

            val roomSdpResponse = gson.fromJson(
                /* json = */ response.result,
                /* classOfT = */ RoomResponse.RoomSdpResponse::class.java,
            )

            answerSessionId = roomSdpResponse.roomId
            canRemoveMembers = true

            val sessionDescription = SessionDescription(
                SessionDescription.Type.ANSWER,
                roomSdpResponse.sdp
            )

            // The outgoing-call service starts only when the answer applies; the state change and
            // the member request below happen either way.
            val result = setRemoteDescription(sessionDescription)

            if (result) {
                val intent = CallService.OutboundIntents.outgoingCallIntent(
                    applicationContext,
                    "Conference",
                    null,
                    null,
                    answerSessionId
                )
                if (intent != null) {
                    // Android 8.0 (API 26) and later require startForegroundService for a service
                    // started this way.
                    if (Build.VERSION.SDK_INT >= 26) {
                        applicationContext.startForegroundService(intent)
                    } else {
                        applicationContext.startService(intent)
                    }
                }
            }

            // Members are then fetched with a separate request, because this answer does not carry
            // them.
            roomState.value = RoomState.Closed

            val event = ServerRequest.GetRoomMembersRequest
            dispatchEvent(event = event)
        }

        /**
         * The join answer carries the SDP answer, the admin flag and the member list together, so
         * no member request follows.
         */
        private suspend fun onJoinRoomResponse(response: RpcResponse) {
            if (response.hasError()) return

            Logger2.log(
                Log.DEBUG,
                "ConferenceConnection",
                "onJoinRoomResponse(): result=${response.result}"
            )

            // The state moves to Closed before the answer is parsed or applied, so observers see
            // it even if applying the SDP fails.
            roomState.value = RoomState.Closed

            val joinResponse = gson.fromJson(
                response.result,
                RoomResponse.JoinRoomResponse::class.java,
            )

            val sessionDescription = SessionDescription(
                SessionDescription.Type.ANSWER,
                joinResponse.sdp
            )
            canRemoveMembers = joinResponse.isAdmin

            // The Boolean result is not checked, so the member list and join tone follow whether
            // or not the answer applied.
            setRemoteDescription(sessionDescription)

            addRoomMembers(joinResponse.members)

            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                .build()

            val mediaPlayer = MediaPlayer.create(
                applicationContext,
                R.raw.call_join,
                attributes,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )

            mediaPlayer.setOnCompletionListener(ToneCompletionListener())

            mediaPlayer.start()
        }
    }
}

/**
 * Chooses what the Connected handler sends after its offer. CreatingRoom sends a create request
 * with the SDP and invitees. JoiningRoom sends a join request once a token is known.
 * ConvertingToRoom signs in and then asks to turn callId into a room.
 */
enum class ConnectionType {
    CreatingRoom,
    JoiningRoom,
    ConvertingToRoom,
}
