package app.recents

import app.calls.CallService

internal class CallServiceLauncher(
  val fragment: CallLogFragment,
  val phoneNumber: String,
  val name: String,
) {
  operator fun invoke() {
    // requireContext throws if the fragment is not attached when invoked.
    CallService.start(fragment.requireContext(), phoneNumber, name)
  }
}
