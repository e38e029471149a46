/*
 * Carries an incoming call from the received offer to a sent answer. Call.answer hands it to
 * setRemoteDescription, onSetSuccess then creates the answer, and onCreateSuccess applies it,
 * sends it in a critical 200 OK and marks the call connected. Any failure reports the error and
 * disconnects.
 */
package com.beldavio.android_app.calls

import android.util.Log
import app.chat2.Logger2
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.SignalingState
import org.webrtc.SessionDescription
import app.compose.saveable.SimpleSdpObserver as SdpObserver2

class AnswerSdpObserver(
    val connection: PeerConnection,
    val call: Call
) : SdpObserver2() {
    override fun onSetSuccess() {
        // Create the answer once the remote offer has been applied.
        if (connection.signalingState() === SignalingState.HAVE_REMOTE_OFFER)
            connection.createAnswer(this, Call.audioConstraints)
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        connection.setLocalDescription(this, sessionDescription)
        call.mSipMessage.body = sessionDescription.description
        call.send(call.mSipMessage.buildOk(), true)
        call.setConnected()
    }

    override fun onCreateFailure(s: String) {
        Logger2.log(Log.ERROR, "SimpleSdpObserver", "${call.callId}: onCreateFailure(): $s")
        Logger2.recordException(RuntimeException("Failed to answer call"))
        call.notifyError(s)
        call.disconnect()
    }

    override fun onSetFailure(s: String) {
        Logger2.log(Log.ERROR, "SimpleSdpObserver", "${call.callId}: onSetFailure(): $s")
        Logger2.recordException(RuntimeException("Failed to answer call"))
        call.notifyError(s)
        call.disconnect()
    }
}
