// Stand-in for the device's WebRTC media engine. The served org.webrtc build (stream-webrtc-android)
// carries no native library for the JVM, so on this machine a PeerConnectionFactory cannot be made by
// PeerConnectionUtils.getPeerConnectionFactory. This factory makes peer connections that negotiate
// the way the real ones report it (an offer or answer of one audio stream, the signalling states,
// callbacks on a signalling thread, ICE connected once both descriptions are set) and carry no
// media. Tests hand it to the app's Call in place of the device's factory; the SIP signalling around
// it is the app's own.
package org.webrtc

import android.content.Context
import java.util.concurrent.Executors

class StandInPeerConnectionFactory private constructor() : PeerConnectionFactory(1L) {

    override fun createPeerConnection(config: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection =
        StandInPeerConnection(observer)

    override fun createAudioSource(constraints: MediaConstraints): AudioSource = AudioSource(1L)

    override fun createAudioTrack(id: String, source: AudioSource): AudioTrack = StandInAudioTrack()

    override fun createVideoSource(isScreencast: Boolean): VideoSource = VideoSource(1L)

    override fun createVideoTrack(id: String, source: VideoSource): VideoTrack = StandInVideoTrack()

    /** A camera track without frames: it keeps its sinks and its enabled flag. */
    class StandInVideoTrack : VideoTrack(1L) {
        private var enabled = true
        val sinks = mutableSetOf<VideoSink>()

        override fun addSink(sink: VideoSink) {
            sinks += sink
        }

        override fun removeSink(sink: VideoSink) {
            sinks -= sink
        }

        override fun enabled() = enabled

        override fun setEnabled(enable: Boolean): Boolean {
            enabled = enable
            return true
        }

        override fun dispose() = sinks.clear()
    }

    class StandInAudioTrack : AudioTrack(1L) {
        private var enabled = true

        override fun enabled() = enabled

        override fun setEnabled(enable: Boolean): Boolean {
            enabled = enable
            return true
        }
    }

    /** A transceiver of one media line [mid]; its receiver's track is a [StandInVideoTrack]. */
    class StandInTransceiver(private val mid: String) : RtpTransceiver(1L) {
        private val receiver = object : RtpReceiver(1L) {
            private val track = StandInVideoTrack()

            override fun track(): MediaStreamTrack = track
        }

        override fun getMid() = mid

        override fun getReceiver(): RtpReceiver = receiver
    }

    class StandInPeerConnection(private val observer: PeerConnection.Observer) : PeerConnection(1L) {
        private val signaling = Executors.newSingleThreadExecutor { Thread(it, "signaling").apply { isDaemon = true } }
        @Volatile private var state = SignalingState.STABLE
        private var local: SessionDescription? = null
        private var remote: SessionDescription? = null

        private fun sdp(): String =
            "v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n" +
                "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=rtpmap:111 opus/48000/2\r\na=sendrecv\r\n"

        override fun createOffer(observer: SdpObserver, constraints: MediaConstraints) {
            signaling.execute { observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, sdp())) }
        }

        override fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) {
            signaling.execute {
                if (state == SignalingState.HAVE_REMOTE_OFFER) observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, sdp()))
                else observer.onCreateFailure("no remote offer")
            }
        }

        override fun setLocalDescription(observer: SdpObserver, description: SessionDescription) {
            signaling.execute {
                local = description
                state = if (description.type == SessionDescription.Type.OFFER) SignalingState.HAVE_LOCAL_OFFER else SignalingState.STABLE
                observer.onSetSuccess()
                connectedOnceStable()
            }
        }

        override fun setRemoteDescription(observer: SdpObserver, description: SessionDescription) {
            signaling.execute {
                if (description.description.isNullOrBlank()) return@execute observer.onSetFailure("empty session description")
                remote = description
                state = if (description.type == SessionDescription.Type.OFFER) SignalingState.HAVE_REMOTE_OFFER else SignalingState.STABLE
                observer.onSetSuccess()
                connectedOnceStable()
            }
        }

        private fun connectedOnceStable() {
            if (state == SignalingState.STABLE && local != null && remote != null) {
                observer.onSignalingChange(state)
                observer.onIceConnectionChange(IceConnectionState.CONNECTED)
            }
        }

        override fun signalingState(): SignalingState = state

        override fun getLocalDescription(): SessionDescription? = local

        override fun getRemoteDescription(): SessionDescription? = remote

        /** The meeting's camera transceiver; its media is not carried. */
        override fun addTransceiver(track: MediaStreamTrack, init: RtpTransceiver.RtpTransceiverInit?): RtpTransceiver? = null

        private var transceivers = 0

        /** A remote member's video (the meeting's receive-only transceivers): its receiver carries a track without frames. */
        override fun addTransceiver(mediaType: MediaStreamTrack.MediaType, init: RtpTransceiver.RtpTransceiverInit?): RtpTransceiver =
            StandInTransceiver("${++transceivers}")

        override fun addTrack(track: MediaStreamTrack): RtpSender? = null

        override fun getSenders(): List<RtpSender> = emptyList()

        override fun close() {
            state = SignalingState.CLOSED
            signaling.shutdown()
        }
    }

    companion object {
        /** The stand-in the device's factory builder hands out (ShadowPeerConnectionFactory). */
        internal var current: StandInPeerConnectionFactory? = null

        /** Marks the engine as loaded for this process, as PeerConnectionFactory.initialize does on a device. */
        fun create(context: Context): StandInPeerConnectionFactory {
            NativeLibrary.initialize({ true }, "jingle_peerconnection_so")
            ContextUtils.initialize(context)
            return StandInPeerConnectionFactory()
        }
    }
}
