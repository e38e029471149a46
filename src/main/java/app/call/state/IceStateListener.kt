/*
 * Gives empty bodies to the PeerConnection.Observer callbacks it overrides, so an open subclass
 * can override only the events it needs and inherit silence for the rest.
 */
package app.call.state

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

open class IceStateListener : PeerConnection.Observer {
    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {

    }

    /**
     * Unlike the other callbacks, this one takes a nullable state, so an override must cope with
     * null.
     */
    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {

    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {

    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {

    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {

    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {

    }

    override fun onAddStream(mediaStream: MediaStream) {

    }

    override fun onRemoveStream(mediaStream: MediaStream) {

    }

    override fun onDataChannel(dataChannel: DataChannel) {

    }

    override fun onRenegotiationNeeded() {

    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {

    }
}
