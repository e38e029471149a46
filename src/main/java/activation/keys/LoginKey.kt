/*
 * A key with value equality and a matching hash over a session, an optional label and a mode.
 */
package activation.keys

import app.camera.internal.MeetingRoomConnection
import app.camera.internal.InputBinding

class LoginKey(val session: MeetingRoomConnection, val label: String?, val mode: InputBinding) : CameraCaptureCallbacks() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginKey) return false
        // Mode matches only by identity, while session and label use equals. A null label equals
        // only null.
        return session == other.session && label == other.label && mode === other.mode
    }

    override fun hashCode(): Int {
        // A null label contributes 0 to the hash.
        val result = session.hashCode() * 31 + (label?.hashCode() ?: 0)
        return result * 31 + mode.hashCode()
    }
}
