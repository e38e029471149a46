/*
 * Callable that asks the activity's call service to reconnect the current call, and does nothing
 * if either is null.
 */
package app.calls.viewmodel

import com.beldavio.android_app.ui.call.CallsActivity

class ReconnectServiceAction(private val activity: CallsActivity) : () -> Unit {
    override fun invoke() {
        activity.currentCallId?.also { callId ->
            activity.callService?.reconnect(callId)
        }
    }
}
