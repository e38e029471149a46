/*
 * Starts an outbound call to the stored number when invoked, so it can be passed anywhere a
 * no-argument callback is expected.
 */
package app.settings

import android.content.Context
import com.beldavio.android_app.calls.CallService

class DialPhoneNumberAction(
    private val context: Context,
    private val phoneNumber: String?
) : () -> Unit {
    override fun invoke() {
        // A null number makes invoking this do nothing.
        phoneNumber?.let {
            CallService.OutboundIntents.start(
                context = context,
                handle = it
            )
        }
    }
}
