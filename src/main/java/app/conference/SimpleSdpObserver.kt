package app.conference

import app.chat2.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Simple SdpObserver for use with coroutines
 * Resumes the continuation when operation completes
 */
class SimpleSdpObserver(
    private val continuation: Continuation<Boolean>
) : SdpObserver {
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        // Not used - we wait for onSetSuccess
    }
    
    override fun onCreateFailure(error: String?) {
    }
    
    /**
     * Resumes with true once a description is set; a continuation may be resumed only once, so
     * each observer serves one set call.
     */
    override fun onSetSuccess() {
        continuation.resume(true)
    }
    
    /**
     * Resumes with false rather than throwing, so the caller branches on the result.
     */
    override fun onSetFailure(error: String) {
        Logger2.log(6, "SimpleSdpObserver", "setRemoteDescription.onSetFailure($error)")
        continuation.resume(false)
    }
}
