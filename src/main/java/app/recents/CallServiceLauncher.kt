/*
 * Starts the outbound call service for a fixed phone number with the fragment's context;
 * requireContext throws if the fragment is not attached.
 */
package app.recents

import com.beldavio.android_app.calls.CallService.OutboundIntents as CallService
import com.beldavio.android_app.ui.recents.CallLogFragment

internal class CallServiceLauncher(
  val fragment: CallLogFragment,
  val phoneNumber: String,
) {
  operator fun invoke() {
    CallService.start(fragment.requireContext(), phoneNumber)
  }
}
