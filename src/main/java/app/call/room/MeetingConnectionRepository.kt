/*
 * Owns the active meeting room and the device audio and camera state around it.
 * fetchAnonymousRoomDetails turns an API lookup into RoomDetails. prepareRoom builds a
 * MeetingRoomConnection and, while the room is Joining, wires its peer connection with local audio
 * and video tracks. It then moves the room to Waiting and publishes it in roomState. audioModeFlow
 * follows roomState, switching the system audio mode between normal and in-communication and
 * relaying the current room's own state. setMicMuted changes the microphone and the shared mute
 * state, and when a room is published it also updates the member metadata and sends a server mute
 * message.
 */
package app.call.room

import android.content.Context
import android.media.AudioManager
import android.util.Log
import app.R
import app.api.ApiService
import app.call.audio.AudioInputManager as NotificationHelper
import app.chat2.Logger2
import okhttp3.OkHttpClient as HttpClient
import activation.coroutines.ActivationRepositoryContract
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import org.webrtc.RtpTransceiver
import utils.CameraUtils

class MeetingConnectionRepository(
    private val appContext: Context,
    private val audioInputController: NotificationHelper,
    private val yaypiService: ApiService,
    private val deviceTokenProvider: ActivationRepositoryContract,
    private val okHttpClient: HttpClient,
    gson: Gson
) {

    /**
     * System audio service; in this class only audioModeFlow writes its mode.
     */
    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * The published room, or null while there is none; prepareRoom sets it after setup, and
     * audioModeFlow and setMicMuted read it.
     */
    internal val roomState = MutableStateFlow<MeetingRoomConnection?>(null)

    // Sets the audioManager.mode on roomState changes
    val audioModeFlow = roomState.transformLatest { room ->
        val mode = if (room == null) {
            AudioManager.MODE_NORMAL
        } else {
            AudioManager.MODE_IN_COMMUNICATION
        }
        // Writes only when the mode differs, so an equal mode is not reassigned.
        if (audioManager.mode != mode) {
            audioManager.mode = mode
        }
        // transformLatest cancels the previous room's relay whenever roomState changes; a null
        // room yields a single null.
        emitAll(room?.roomState ?: flowOf(null))
    }

    val audioInputState = audioInputController.inputState

    val gson = gson

    internal val cameraSource = CameraManager(appContext)

    val cameraState = cameraSource.stateFlow

    suspend fun fetchAnonymousRoomDetails(
        anonymousRoom: String,
        anonymousKey: String
    ): Result<RoomDetails> {
        // Cancellation is rethrown so it still propagates; any other error becomes a failed
        // Result.
        val result = try {
            Result.success(yaypiService.getMeetRoomName(anonymousRoom, anonymousKey))
        } catch (ex: CancellationException) {
            throw ex
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // mapCatching turns a missing data field, where the !! throws, into a failed Result
        // instead of a crash.
        return result.mapCatching { response ->
            val room = response.data
            RoomDetails(
                room!!.uuid,
                room.displayName,
                room.muteOnEntry,
                room.requiresPassword,
                room.customUrl
            )
        }
    }

    suspend fun prepareRoom(roomDetails: RoomDetails) {
        // Despite its name, this holds the websocket URI resource and is passed as webSocketUri.
        val deviceId = appContext.getString(R.string.meet_websocket_uri)

        val joinRequestFactory = JoinRequestFactory(
            "android",
            deviceTokenProvider.getDeviceToken()
        )

        val room = MeetingRoomConnection(
            context = appContext,
            peerConnectionFactory = PeerConnectionUtils.getPeerConnectionFactory(appContext),
            httpClient = okHttpClient,
            cameraManager = cameraSource,
            audioInputManager = audioInputController,
            gson = gson,
            webSocketUri = deviceId,
            messageBuilder = joinRequestFactory,
            roomDetails = roomDetails
        )
        val roomState = room.connectionState
        // Peer connection and media setup run on the IO dispatcher, and only for a room in the
        // Joining state.
        withContext(Dispatchers.IO) {
            if (roomState.value == RoomState.Joining) {
                val configuration = PeerConnectionUtils.createRtcConfiguration()
                val observer = room.PeerConnectionObserver()
                val factory = room.peerConnectionFactory
                val connection = factory.createPeerConnection(configuration, observer)
                    ?: throw RuntimeException("Could not create peer connection")
                room.peerConnection = connection

                val audioSource =
                    factory.createAudioSource(PeerConnectionUtils.createOfferConstraints(true))
                // Track ids are the room's clientId plus a kind suffix; for example, clientId abc
                // gives abc.audio and abc.video.
                val localAudioTrack = factory.createAudioTrack(room.clientId + ".audio",
                    audioSource)
                room.audioTrack = localAudioTrack
                room.peerConnection.addTrack(localAudioTrack)

                val videoSource = factory.createVideoSource(false)
                val localVideoTrack = factory.createVideoTrack(room.clientId + ".video",
                    videoSource)

                // Video uses a send-and-receive transceiver with the room's ENCODINGS, while audio
                // uses plain addTrack.
                val init = RtpTransceiver.RtpTransceiverInit(
                    RtpTransceiver.RtpTransceiverDirection.SEND_RECV,
                    emptyList<String>(),
                    MeetingRoomConnection.ENCODINGS)

                room.peerConnection.addTransceiver(localVideoTrack, init)

                room.videoSource = videoSource
                room.videoTrack = localVideoTrack
                // Local frames also go to the self-preview sink.
                localVideoTrack.addSink(room.selfVideoSink)

                // If no camera name is found, the video track gets no capturer and only a warning
                // is logged.
                val cameraName = CameraUtils.findDeviceName(cameraSource.cameraEnumerator)

                if (cameraName != null) {
                    val capturer = cameraSource.cameraEnumerator.createCapturer(cameraName, null)
                    room.videoCapturer = capturer
                    cameraSource.selectCamera(cameraName)

                    val localVideoSource = room.videoSource
                    if (localVideoSource != null) {
                        // The capturer is initialized with the room's texture helper and the
                        // source's observer before any startCapture.
                        capturer.initialize(
                            room.surfaceTextureHelper,
                            room.context,
                            localVideoSource.capturerObserver
                        )
                        // Only start capturing when the camera is switched on.
                        if (cameraSource.stateFlow.value.enabled) {
                            val format = MeetingRoomConnection.CAPTURE_FORMAT
                            room.videoCapturer?.startCapture(
                                format.width,
                                format.height,
                                format.framerate.max
                            )
                        }
                    }
                } else {
                    Logger2.log(Log.WARN, "MeetingRoomConnection", "No camera found")
                }

                // Waiting is set before the room is published, so observers first see a prepared
                // room.
                roomState.value = RoomState.Waiting
            }
        }
        // The room is published even when setup was skipped because it was not Joining.
        this.roomState.value = room
    }

    /**
     * The argument means "mic enabled". For example, setMicMuted(false) gives muted true, mutes
     * the hardware mic, records it in muteState and sends MuteAudioRequest.
     */
    fun setMicMuted(enabled: Boolean) {
        val muted = !enabled
        audioInputController.microphone.setMicrophoneMute(muted)

        audioInputController.muteState.value = muted

        val room = roomState.value
        // Without a published room, only the device microphone and muteState change.
        if (room is MeetingRoomConnection) {
            Logger2.log(Log.DEBUG, "MeetingRoomConnection", "setMicMuted($muted)")

            // update applies the copy atomically to the member's state flow.
            room.selfMemberState.update {
                it.copy(
                    meta = it.meta.copy(
                        audioMuted = muted
                    )
                )
            }

            if (muted) {
                room.sendMessage(ServerRequest.MuteAudioRequest)
            } else {
                room.sendMessage(ServerRequest.UnmuteAudioRequest)
            }
        }
    }
}
