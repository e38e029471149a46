/*
 * Forwards each telephony call-state change, on API level S and up, to the repository's
 * voicemailCount as the raw state integer.
 */
package app.call.state

import android.annotation.TargetApi
import android.os.Build
import android.telephony.TelephonyCallback

import app.calls.CallRepository

@TargetApi(Build.VERSION_CODES.S)
class CallStateCallback(val manager: CallRepository) : TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        manager.voicemailCount.update(state)
    }
}
