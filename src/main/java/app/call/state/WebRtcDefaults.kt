/*
 * Holds shared WebRTC settings: one peer configuration built once, on first access to the object,
 * and a builder for offer constraints.
 */
package app.call.state

import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection

object WebRtcDefaults {
    var initialized = false

    val peerConfig: PeerConnection.RTCConfiguration = run {
        // The ICE server list starts empty, so this configuration names no STUN or TURN servers.
        val iceServers = arrayListOf<PeerConnection.IceServer>()
        PeerConnection.RTCConfiguration(iceServers).apply {
            sdpSemantics = PeerConnection.SdpSemantics.PLAN_B
            bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
            tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            iceConnectionReceivingTimeout = 1500
            iceUnwritableTimeMs = 2500
            iceUnwritableMinChecks = 3
            audioJitterBufferFastAccelerate = false
            audioJitterBufferMaxPackets = 10
        }
    }

    /**
     * Audio receive follows the argument while video is always refused, so true yields
     * OfferToReceiveAudio=true and OfferToReceiveVideo=false.
     */
    fun getOfferConstraints(enableAudioReceive: Boolean): MediaConstraints {
        return MediaConstraints().apply {
            optional.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", enableAudioReceive.toString()))
            optional.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
        }
    }
}
