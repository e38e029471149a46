/*
 * Turns a newly created session description into a SIP re-INVITE for the call. On a create or set
 * failure it logs the error, records an exception, notifies the call and disconnects it.
 */
package app.call.state

import android.util.Log

import app.chat2.Logger2 as ExtendedLogger
import app.compose.saveable.SimpleSdpObserver as SdpObserver2

import com.beldavio.android_app.calls.Call

import org.webrtc.SessionDescription

class CallSdpObserver(val call: Call) : SdpObserver2() {

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        // Passing this observer means a failed setLocalDescription lands in onSetFailure below;
        // the !! throws if the call has no peer connection.
        call.peerConnection!!.setLocalDescription(this, sessionDescription)
        call.mSipMessage.body = sessionDescription.description
        call.mSipMessage.incrSequence()
        call.send(call.mSipMessage.buildReInvite(), false)
    }

    override fun onSetFailure(error: String) {
        ExtendedLogger.log(Log.ERROR, "SimpleSdpObserver", "${call.callId}: onSetFailure(): $error")
        ExtendedLogger.recordException(RuntimeException("Failed to update session description"))
        call.notifyError(error)
        call.disconnect()
    }

    override fun onCreateFailure(error: String) {
        ExtendedLogger.log(Log.ERROR, "SimpleSdpObserver", "${call.callId}: onCreateFailure(): $error")
        ExtendedLogger.recordException(RuntimeException("Failed to update session description"))
        call.notifyError(error)
        call.disconnect()
    }

}
