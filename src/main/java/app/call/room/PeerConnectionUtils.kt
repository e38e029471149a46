/*
 * Holds shared WebRTC setup: a lazily created EGL context, offer constraints, a peer connection
 * configuration, a log bridge and a factory builder. getPeerConnectionFactory initialises the
 * WebRTC library once per process under a lock, sending messages of warning severity or higher
 * through WebRtcLogger. After that it builds a new factory with software video codecs on every
 * call. Offer constraints and RTC configurations are also built fresh on each call and do not
 * depend on the factory.
 */
package app.call.room

import android.content.Context
import android.util.Log
import app.chat2.Logger2
import org.webrtc.Loggable
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.EglBase
import java.util.ArrayList

object PeerConnectionUtils {
    /**
     * Kotlin's lazy is synchronized by default, so the EGL base is created once, on the first read
     * of EGL_BASE, and is shared after that.
     */
    val lazyFactory = lazy { EglBase.create() }

    /**
     * The EGL context shared by capture and renderers.
     */
    val EGL_BASE: EglBase
        get() = lazyFactory.value
    /**
     * This flag is read and written only under the lock on this object, so
     * PeerConnectionFactory.initialize runs at most once even when several threads call at the
     * same time.
     */
    private var initialized = false

    @JvmStatic
    fun createOfferConstraints(shouldRecvVideo: Boolean): MediaConstraints {
        val offerToReceiveAudio = MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
        // Audio is always requested. Video follows the flag, so false yields the mandatory value
        // "false".
        val offerToReceiveVideo = MediaConstraints.KeyValuePair("OfferToReceiveVideo", shouldRecvVideo.toString())
        return MediaConstraints().apply {
            mandatory.add(offerToReceiveAudio)
            mandatory.add(offerToReceiveVideo)
        }
    }

    @JvmStatic
    fun createRtcConfiguration(): PeerConnection.RTCConfiguration {
        // The ICE server list is empty, so no STUN or TURN servers are configured here.
        return PeerConnection.RTCConfiguration(ArrayList()).apply {
            // The settings select Unified Plan, bundle all media on one transport with RTCP
            // multiplexed, use only UDP candidates and use ECDSA certificates.
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            // Candidate gathering keeps going after the first round, so new candidates can still
            // arrive when the network changes.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            keyType = PeerConnection.KeyType.ECDSA
        }
    }

    class WebRtcLogger : Loggable {
        override fun onLogMessage(message: String?, severity: Logging.Severity?, label: String?) {
            // A null label gives the tag WebRTC; the label PC, for example, gives WebRTC - PC.
            val labelFinal = if (label == null) "WebRTC" else "WebRTC - $label"
            // A null or unlisted severity is logged at DEBUG.
            val level = when (severity) {
                Logging.Severity.LS_ERROR -> Log.ERROR
                Logging.Severity.LS_WARNING -> Log.WARN
                Logging.Severity.LS_INFO -> Log.INFO
                Logging.Severity.LS_VERBOSE -> Log.VERBOSE
                else -> Log.DEBUG
            }
            // Writes straight to Android's log rather than to Logger2, with the name of the
            // emitting thread as a prefix.
            Log.println(level, labelFinal, "thread=${Thread.currentThread().name}: $message")
        }
    }

    fun getPeerConnectionFactory(applicationContext: Context): PeerConnectionFactory {
        // Only the one-time initialisation runs inside the lock. The codec factories and the
        // PeerConnectionFactory below are created without it, and each call gets its own.
        synchronized(this) {
            if (!initialized) {
                PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions.builder(applicationContext)
                        .setEnableInternalTracer(true)
                        .setInjectableLogger(WebRtcLogger(), Logging.Severity.LS_WARNING)
                        .createInitializationOptions()
                )
                initialized = true
            }
        }

        // Only software codecs are used. Their supported codec names are logged to help with
        // diagnosis.
        val encoderFactory: VideoEncoderFactory = SoftwareVideoEncoderFactory()
        val decoderFactory: VideoDecoderFactory = SoftwareVideoDecoderFactory()
        Logger2.log(Log.DEBUG, "PeerConnectionUtils", "supportedEncoderCodecs=${encoderFactory.supportedCodecs.map { it.name }}")
        Logger2.log(Log.DEBUG, "PeerConnectionUtils", "supportedDecoderCodecs=${decoderFactory.supportedCodecs.map { it.name }}")

        return PeerConnectionFactory.builder()
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory()
    }
}
