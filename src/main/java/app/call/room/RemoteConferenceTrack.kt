/*
 * Pairs a remote participant's identity with its WebRTC transceiver, its ProxyVideoSink and its
 * MemberDetails. Copies replace only the meta. toString reports the transceiver mid and the id of
 * the received track.
 */
package app.call.room

import org.webrtc.RtpTransceiver
import app.call.room.MemberMetaData as MemberDetails

internal data class RemoteConferenceTrack(val id: String, val userUuid: String?, val name: String, val transceiver: RtpTransceiver, val videoSink: ProxyVideoSink, val meta: MemberDetails) {
    fun withRenderer(renderer: MemberDetails): RemoteConferenceTrack =
        RemoteConferenceTrack(id, userUuid, name, transceiver, videoSink, renderer)

    /**
     * Does the same as withRenderer: both return a new track that differs only in meta.
     */
    fun withMeta(meta: MemberDetails): RemoteConferenceTrack = withRenderer(meta)

    override fun toString(): String =
        "id=$id, userUuid=$userUuid, name=$name, mid=${transceiver.mid}, trackId=${transceiver.receiver.track()?.id()}"
}
