/*
 * Base PeerConnection.Observer for subclasses that only care about track and connection events.
 * Every signaling, ICE, stream, renegotiation and data-channel callback is final, either with an
 * empty body or passing straight to the interface default, so a subclass can only react through
 * onTrack, onRemoveTrack, onConnectionChange and onAddTrack. Those four are open and, unless
 * overridden, also defer to the interface defaults.
 */
package app.call.room

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.IceCandidateErrorEvent
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

/**
 * Convenience peer connection observer implementation that provides default implementations to all
 * callbacks.
 */
open class PeerObserver : PeerConnection.Observer {
    final override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {}

    final override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {}

    final override fun onIceConnectionReceivingChange(b: Boolean) {}

    final override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {}

    final override fun onRenegotiationNeeded() {}

    final override fun onIceCandidate(iceCandidate: IceCandidate) {}

    /**
     * Forwards to the interface's default method rather than doing nothing itself; being final,
     * subclasses cannot intercept ICE candidate errors.
     */
    final override fun onIceCandidateError(iceCandidateError: IceCandidateErrorEvent) {
        super.onIceCandidateError(iceCandidateError)
    }

    final override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {}

    final override fun onAddStream(mediaStream: MediaStream) {}

    final override fun onRemoveStream(mediaStream: MediaStream) {}

    final override fun onDataChannel(dataChannel: DataChannel) {}

    /**
     * Overridable; left alone it falls back to the interface's default behaviour.
     */
    override fun onTrack(rtpTransceiver: RtpTransceiver) {
        super.onTrack(rtpTransceiver)
    }

    override fun onRemoveTrack(receiver: RtpReceiver) {
        super.onRemoveTrack(receiver)
    }

    override fun onConnectionChange(state: PeerConnection.PeerConnectionState) {
        super.onConnectionChange(state)
    }

    /**
     * Final like the other ICE callbacks, but defers to the interface default instead of an empty
     * body.
     */
    final override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        super.onStandardizedIceConnectionChange(newState)
    }

    final override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {
        super.onSelectedCandidatePairChanged(event)
    }

    /**
     * Overridable; gets each remote receiver with the streams it belongs to, otherwise defers to
     * the interface default.
     */
    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        super.onAddTrack(receiver, mediaStreams)
    }
}
