/*
 * Links an SDP set operation to a suspended coroutine. It resumes the coroutine with true on
 * success, or with false after logging the failure; a continuation can be resumed only once.
 */
package app.call.room

import android.util.Log
import app.chat2.Logger2
import app.compose.saveable.SimpleSdpObserver as ComposeUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SimpleSdpObserver(private val continuation: Continuation<Boolean>) : ComposeUtils() {
    override fun onSetFailure(error: String) {
        Logger2.log(Log.ERROR, "SimpleSdpObserver", "setRemoteDescription.onSetFailure($error)")
        continuation.resume(false)
    }

    override fun onSetSuccess() {
        continuation.resume(true)
    }
}
