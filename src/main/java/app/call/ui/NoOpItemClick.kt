/*
 * Ignores the waiting member passed in; serves as the preview deny callback.
 */
package app.call.ui

import app.call.room.WaitingMember

internal object NoOpItemClick : (WaitingMember) -> Unit {
    override fun invoke(p1: WaitingMember) {
        // Preview no-op
    }
}
