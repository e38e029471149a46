/*
 * Writes a call, or null to clear the selection, into the view model's selected-call state.
 */
package app.recents

import app.calls.CallHistory as CallCall

internal class CallStateUpdater(
  val viewModel: CallHistoryViewModel
) {
  operator fun invoke(call: CallCall?) {
    viewModel._selectedCall.value = call
  }
}
