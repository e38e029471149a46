/*
 * Discards the member it receives; used as the preview panel's admit-user callback.
 */
package app.call.ui

import app.call.room.MemberDisplayInfo

internal object NoOpUserClick : (MemberDisplayInfo) -> Unit {
    override fun invoke(p1: MemberDisplayInfo) {
        // Preview no-op
    }
}
