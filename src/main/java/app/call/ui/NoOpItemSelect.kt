/*
 * Ignores the waiting member passed in; serves as the preview block callback.
 */
package app.call.ui

import app.call.room.WaitingMember

internal object NoOpItemSelect : (WaitingMember) -> Unit {
    override fun invoke(p1: WaitingMember) {
        // Preview no-op
    }
}
