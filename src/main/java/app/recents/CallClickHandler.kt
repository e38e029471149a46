/*
 * Wraps a call-click callback, and invoking it passes the call straight through.
 */
package app.recents

import app.calls.CallHistory as CallCall

internal class CallClickHandler(val onItemClick: (CallCall) -> Unit) {
  operator fun invoke(call: CallCall) = onItemClick(call)
}
