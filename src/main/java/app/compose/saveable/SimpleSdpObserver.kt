/*
 * Implements WebRTC's SdpObserver with four empty callbacks, so subclasses override only the
 * results they need.
 */
package app.compose.saveable

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class SimpleSdpObserver : SdpObserver {
    override fun onCreateFailure(s: String) {
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
    }

    /**
     * A failed set of a session description is dropped silently unless a subclass overrides this.
     */
    override fun onSetFailure(s: String) {
    }

    override fun onSetSuccess() {
    }
}
